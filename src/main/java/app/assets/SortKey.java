package app.assets;

import gfx.RenderItem;
import gfx.Texture;

/**
 * Sort key made of an item and four options. Sort key fields are compared in the order they are declared, from top to bottom of the class.
 */
public class SortKey<T extends RenderItem> implements Comparable<SortKey<T>> {
	public T item = null;
	public Texture.KeyOption firstKey;
	public Texture.KeyOption secondKey;
	public Texture.MarkOption firstMark;
	public Texture.MarkOption secondMark;

	/**
	 * Fields stay null until assign or copyFrom fills them.
	 */
	public SortKey () {
	}

	public SortKey (T item) {
		this(item, null, null, null, null);
	}

	public SortKey (T item, Texture.KeyOption firstKey, Texture.KeyOption secondKey, Texture.MarkOption firstMark, Texture.MarkOption secondMark) {
		assign(item, firstKey, secondKey, firstMark, secondMark);
	}

	@Override
	public int compareTo (SortKey<T> other) {
		// Same object is always equal to itself, so skip the field walk.
		if (other == this) return 0;
		T item = this.item, other_item = other.item;
		int other_id, this_id;
		other_id = other_item == null ? 0 : other_item.id;
		this_id = item == null ? 0 : item.id;
		// Order: item id, then rendering order, then the four options in declared order; a null
		// item counts as id 0 and order 0. Only the sign of the result is meant to be read.
		if (this_id != other_id) return this_id - other_id;

		int other_renderingOrder, this_renderingOrder;
		other_renderingOrder = other_item == null ? 0 : other_item.getRenderingOrder();
		this_renderingOrder = item == null ? 0 : item.getRenderingOrder();
		if (this_renderingOrder != other_renderingOrder) return this_renderingOrder - other_renderingOrder;

		Texture.KeyOption key, other_key;
		// The first option that differs by reference decides, by its code; a null option counts as
		// code 0.
		if (firstKey != (other_key = other.firstKey)) {
			int k = (key = firstKey) == null ? 0 : key.getCode();
			return k - (other_key == null ? 0 : other_key.getCode());
		} else if (secondKey != (other_key = other.secondKey)) {
			int k = (key = secondKey) == null ? 0 : key.getCode();
			return k - (other_key == null ? 0 : other_key.getCode());
		} else if (firstMark != other.firstMark) {
			int k = firstMark == null ? 0 : firstMark.getCode();
			return k - (other.firstMark == null ? 0 : other.firstMark.getCode());
		} else if (secondMark != other.secondMark) {
			int k = secondMark == null ? 0 : secondMark.getCode();
			return k - (other.secondMark == null ? 0 : other.secondMark.getCode());
		}

		return 0;
	}

	public void assign (T item, Texture.KeyOption firstKey, Texture.KeyOption secondKey, Texture.MarkOption firstMark, Texture.MarkOption secondMark) {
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
		int k = item == null ? 0 : item.id;
		hash = hash * p + k;
		k = item == null ? 0 : item.getRenderingOrder();
		hash = hash * p + k;
		k = firstKey == null ? 0 : firstKey.getCode();
		hash = hash * p + k;
		k = secondKey == null ? 0 : secondKey.getCode();
		hash = hash * p + k;
		k = firstMark == null ? 0 : firstMark.getCode();
		hash = hash * p + k;
		k = secondMark == null ? 0 : secondMark.getCode();
		hash = hash * p + k;
		// Folds the high 32 bits into the low ones so they still affect the int result.
		return (int)(hash >> 32 ^ hash);
	}
}
