package app.assets;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

/**
 * Sort key made of an item and four options. Sort key fields are compared in the order they are declared, from top to bottom of the class.
 */
public class SortKey<T extends GLTexture> implements Comparable<SortKey<T>> {
	public T item = null;
	public Texture.TextureFilter firstKey;
	public Texture.TextureFilter secondKey;
	public Texture.TextureWrap firstMark;
	public Texture.TextureWrap secondMark;

	/**
	 * Fields stay null until assign or copyFrom fills them.
	 */
	public SortKey () {
	}

	public SortKey (T item) {
		this(item, null, null, null, null);
	}

	public SortKey (T item, Texture.TextureFilter firstKey, Texture.TextureFilter secondKey, Texture.TextureWrap firstMark, Texture.TextureWrap secondMark) {
		assign(item, firstKey, secondKey, firstMark, secondMark);
	}

	@Override
	public int compareTo (SortKey<T> other) {
		// Same object is always equal to itself, so skip the field walk.
		if (other == this) return 0;
		T item = this.item, other_item = other.item;
		int other_id, this_id;
		other_id = other_item == null ? 0 : other_item.glTarget;
		this_id = item == null ? 0 : item.glTarget;
		// Order: item id, then rendering order, then the four options in declared order; a null
		// item counts as id 0 and order 0. Only the sign of the result is meant to be read.
		if (this_id != other_id) return this_id - other_id;

		int other_renderingOrder, this_renderingOrder;
		other_renderingOrder = other_item == null ? 0 : other_item.getTextureObjectHandle();
		this_renderingOrder = item == null ? 0 : item.getTextureObjectHandle();
		if (this_renderingOrder != other_renderingOrder) return this_renderingOrder - other_renderingOrder;

		Texture.TextureFilter key, other_key;
		// The first option that differs by reference decides, by its code; a null option counts as
		// code 0.
		if (firstKey != (other_key = other.firstKey)) {
			int k = (key = firstKey) == null ? 0 : key.getGLEnum();
			return k - (other_key == null ? 0 : other_key.getGLEnum());
		} else if (secondKey != (other_key = other.secondKey)) {
			int k = (key = secondKey) == null ? 0 : key.getGLEnum();
			return k - (other_key == null ? 0 : other_key.getGLEnum());
		} else if (firstMark != other.firstMark) {
			int k = firstMark == null ? 0 : firstMark.getGLEnum();
			return k - (other.firstMark == null ? 0 : other.firstMark.getGLEnum());
		} else if (secondMark != other.secondMark) {
			int k = secondMark == null ? 0 : secondMark.getGLEnum();
			return k - (other.secondMark == null ? 0 : other.secondMark.getGLEnum());
		}

		return 0;
	}

	public void assign (T item, Texture.TextureFilter firstKey, Texture.TextureFilter secondKey, Texture.TextureWrap firstMark, Texture.TextureWrap secondMark) {
		this.item = item;
		this.firstKey = firstKey;
		this.secondKey = secondKey;
		this.firstMark = firstMark;
		this.secondMark = secondMark;
	}

	/**
	 * Takes a key over a subtype of T; fields are assigned, so the item and options are shared,
	 * not duplicated.
	 */
	public <V extends T> void copyFrom (SortKey<V> key) {
		this.item = key.item;
		this.firstKey = key.firstKey;
		this.secondKey = key.secondKey;
		this.firstMark = key.firstMark;
		this.secondMark = key.secondMark;
	}

	@Override
	public boolean equals (Object o) {
		if (o == null) return false;
		if (o == this) return true;
		if (!(o instanceof SortKey)) return false;
		SortKey<T> other = (SortKey<T>)o;
		// Every field is compared by reference, including the item.
		return other.item == item && other.firstKey == firstKey && other.secondKey == secondKey && other.firstMark == firstMark
			&& other.secondMark == secondMark;
	}

	@Override
	public int hashCode () {
		// Mixes the same six values compareTo reads, in the same order, with base 811.
		long hash = 0, p = 811;
		int k = item == null ? 0 : item.glTarget;
		hash = hash * p + k;
		k = item == null ? 0 : item.getTextureObjectHandle();
		hash = hash * p + k;
		k = firstKey == null ? 0 : firstKey.getGLEnum();
		hash = hash * p + k;
		k = secondKey == null ? 0 : secondKey.getGLEnum();
		hash = hash * p + k;
		k = firstMark == null ? 0 : firstMark.getGLEnum();
		hash = hash * p + k;
		k = secondMark == null ? 0 : secondMark.getGLEnum();
		hash = hash * p + k;
		// Folds the high 32 bits into the low ones so they still affect the int result.
		return (int)(hash >> 32 ^ hash);
	}
}
