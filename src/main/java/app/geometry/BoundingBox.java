package app.geometry;

import java.io.Serializable;

import com.badlogic.gdx.math.Vector3;

/** Encapsulates an axis aligned bounding box represented by a minimum and a maximum Vector. Note that the minimum Vector is expected to contain
 * the smallest coordinate values and the maximum Vector the largest values! So <br>
 * min.x <= max.x<br>
 * min.y <= max.y<br>
 * min.z <= max.z */
public class BoundingBox implements Serializable {
	/**
	 * Unused by the methods shown.
	 */
	private final static Vector3 tmp = new Vector3();
	/** the minimum and maximum vector **/
	public final Vector3 min = new Vector3();
	public final Vector3 max = new Vector3();

	/**
	 * Center and dimensions are cached and recomputed only by set, so writing min or max fields
	 * directly leaves them stale.
	 */
	private final Vector3 center = new Vector3();
	private final Vector3 dimensions = new Vector3();

	/** Constructs a new bounding box with the minimum and maximum vector set to 0,0,0 */
	public BoundingBox () {
		reset();
	}

	/**
	 * Resets the bounding box to all zeros
	 * 
	 * @return this bounding box for chaining
	 */
	public BoundingBox reset () {
		return set(min.set(0, 0, 0), max.set(0, 0, 0));
	}

	/**
	 * Returns a when the two are equal.
	 */
	static final float min (float a, float b) {
		return a > b ? b : a;
	}

	/** Extends the bounding box to incorporate the given point
	 * @param point The point
	 * @return This bounding box for chaining. */
	public BoundingBox extend (Vector3 point) {
		// After clear, min(+infinity, p) yields p, so the first extended point becomes both min
		// and max.
		final Vector3 newMin = min.set(min(min.x, point.x), min(min.y, point.y), min(min.z, point.z));
		return set(newMin, max.set(Math.max(max.x, point.x), Math.max(max.y, point.y), Math.max(max.z, point.z)));
	}

	/** @return The center of the bounding box */
	public Vector3 getCenter (Vector3 out) {
		// Copies into out so callers never get the cached vector itself.
		return out.set(center);
	}

	/** @return The dimensions of the bounding box */
	public Vector3 getDimensions (Vector3 out) {
		return out.set(dimensions);
	}

	/** Sets the bounding box minimum and maximum vector to positive and negative infinity. */
	public BoundingBox clear () {
		// Infinite bounds let the next extend take the point as-is; center and dimensions are
		// zeroed rather than computed, since +infinity + -infinity is NaN.
		this.min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		this.max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		this.center.set(0, 0, 0);
		this.dimensions.set(0, 0, 0);
		return this;
	}

	/** Sets the minimum and maximum vector.
	 * @param minimum The minimum vector
	 * @param maximum The maximum vector
	 * @return This bounding box for chaining. */
	public BoundingBox set (Vector3 minimum, Vector3 maximum) {
		// Swaps per axis, so set((1,5,0),(3,2,4)) gives min (1,2,0) and max (3,5,4).
		this.min.set((minimum.x < maximum.x ? minimum.x : maximum.x), (minimum.y < maximum.y ? minimum.y : maximum.y),
				(minimum.z < maximum.z ? minimum.z : maximum.z));
		this.max.set((minimum.x > maximum.x ? minimum.x : maximum.x), (minimum.y > maximum.y ? minimum.y : maximum.y),
				(minimum.z > maximum.z ? minimum.z : maximum.z));
		// For min (0,0,0) and max (2,4,6): center (1,2,3), dimensions (2,4,6).
		this.center.set(min).add(max).scl(0.5f);
		this.dimensions.set(max).sub(min);
		return this;
	}

	@Override
	public String toString () {
		return "[" + min + "|" + max + "]";
	}
}
