package app.assets;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

/**
 * Sort key made of a texture, its two filters and its two wraps. Sort key fields are compared in the order they are declared, from top to bottom of the class.
 */
public class SortKey<T extends GLTexture> implements Comparable<SortKey<T>> {
	public T texture = null;
	public Texture.TextureFilter minFilter;
	public Texture.TextureFilter magFilter;
	public Texture.TextureWrap uWrap;
	public Texture.TextureWrap vWrap;

	/**
	 * Fields stay null until assign or copyFrom fills them.
	 */
	public SortKey () {
	}

	public SortKey (T texture) {
		this(texture, null, null, null, null);
	}

	public SortKey (T texture, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
		assign(texture, minFilter, magFilter, uWrap, vWrap);
	}

	@Override
	public int compareTo (SortKey<T> other) {
		// Same object is always equal to itself, so skip the field walk.
		if (other == this) return 0;
		T texture = this.texture, other_texture = other.texture;
		int other_id, this_id;
		other_id = other_texture == null ? 0 : other_texture.glTarget;
		this_id = texture == null ? 0 : texture.glTarget;
		// Order: texture target, then handle, then the filters and wraps in declared order; a null
		// texture counts as target 0 and handle 0. Only the sign of the result is meant to be read.
		if (this_id != other_id) return this_id - other_id;

		int other_handle, this_handle;
		other_handle = other_texture == null ? 0 : other_texture.getTextureObjectHandle();
		this_handle = texture == null ? 0 : texture.getTextureObjectHandle();
		if (this_handle != other_handle) return this_handle - other_handle;

		Texture.TextureFilter key, other_key;
		// The first option that differs by reference decides, by its code; a null option counts as
		// code 0.
		if (minFilter != (other_key = other.minFilter)) {
			int k = (key = minFilter) == null ? 0 : key.getGLEnum();
			return k - (other_key == null ? 0 : other_key.getGLEnum());
		} else if (magFilter != (other_key = other.magFilter)) {
			int k = (key = magFilter) == null ? 0 : key.getGLEnum();
			return k - (other_key == null ? 0 : other_key.getGLEnum());
		} else if (uWrap != other.uWrap) {
			int k = uWrap == null ? 0 : uWrap.getGLEnum();
			return k - (other.uWrap == null ? 0 : other.uWrap.getGLEnum());
		} else if (vWrap != other.vWrap) {
			int k = vWrap == null ? 0 : vWrap.getGLEnum();
			return k - (other.vWrap == null ? 0 : other.vWrap.getGLEnum());
		}

		return 0;
	}

	public void assign (T texture, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
		this.texture = texture;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.uWrap = uWrap;
		this.vWrap = vWrap;
	}

	/**
	 * Takes a key over a subtype of T; fields are assigned, so the texture, filters and wraps are shared,
	 * not duplicated.
	 */
	public <V extends T> void copyFrom (SortKey<V> key) {
		this.texture = key.texture;
		this.minFilter = key.minFilter;
		this.magFilter = key.magFilter;
		this.uWrap = key.uWrap;
		this.vWrap = key.vWrap;
	}

	@Override
	public boolean equals (Object o) {
		if (o == null) return false;
		if (o == this) return true;
		if (!(o instanceof SortKey)) return false;
		SortKey<T> other = (SortKey<T>)o;
		// Every field is compared by reference, including the texture.
		return other.texture == texture && other.minFilter == minFilter && other.magFilter == magFilter && other.uWrap == uWrap
			&& other.vWrap == vWrap;
	}

	@Override
	public int hashCode () {
		// Mixes the same six values compareTo reads, in the same order, with base 811.
		long hash = 0, p = 811;
		int k = texture == null ? 0 : texture.glTarget;
		hash = hash * p + k;
		k = texture == null ? 0 : texture.getTextureObjectHandle();
		hash = hash * p + k;
		k = minFilter == null ? 0 : minFilter.getGLEnum();
		hash = hash * p + k;
		k = magFilter == null ? 0 : magFilter.getGLEnum();
		hash = hash * p + k;
		k = uWrap == null ? 0 : uWrap.getGLEnum();
		hash = hash * p + k;
		k = vWrap == null ? 0 : vWrap.getGLEnum();
		hash = hash * p + k;
		// Folds the high 32 bits into the low ones so they still affect the int result.
		return (int)(hash >> 32 ^ hash);
	}
}
