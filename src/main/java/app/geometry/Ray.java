package app.geometry;

import java.io.Serializable;

import com.badlogic.gdx.math.Vector3;

/** Encapsulates a ray as an origin and a normalized direction. */
public class Ray implements Serializable {
	static Vector3 tmp = new Vector3();

	/** The origin of the ray **/
	public final Vector3 origin = new Vector3();

	/**
	 * The direction of the ray, always expected to be normalized
	 * 
	 * @see Ray#Ray(Vector3, Vector3)
	 **/
	public final Vector3 direction = new Vector3();

	/**
	 * Constructor, sets the starting position of the ray and the direction.
	 * 
	 * @param origin The starting position
	 * @param direction The direction
	 */
	public Ray (Vector3 origin, Vector3 direction) {
		this.origin.set(origin);
		// The caller's vector is copied and then normalized, so direction has length one whatever
		// was passed.
		this.direction.set(direction).nor();
	}

	/**
	 * Leaves origin and direction at zero; direction is not normalized until set.
	 */
	public Ray () {
	}

	@Override
	public boolean equals (Object o) {
		if (o == this) return true;
		// An exact class match is required, so a subclass instance never equals a Ray.
		if (o == null || o.getClass() != this.getClass()) return false;
		final Ray ray = (Ray)o;
		return this.direction.equals(ray.direction) && this.origin.equals(ray.origin);
	}

	@Override
	public int hashCode () {
		// Uses the same two fields as equals, keeping equal rays' hashes equal.
		return ((73 + direction.hashCode()) * 73 + origin.hashCode());
	}
	

	@Override
	public String toString () {
		return "ray [" + origin + ":" + direction + "]";
	}
}
