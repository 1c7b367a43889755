/*
 * Holds an immutable origin and direction and converts between parameter values and points:
 * getPoint maps t to a point, project maps a point to the t of its foot, and intersect finds the t
 * where a plane is crossed. Nothing limits t to non-negative values or requires a unit direction,
 * so t counts multiples of the direction's length. apply builds a new ray instead of changing this
 * one.
 */
package fr.m2m.capture.geom;

/**
 * The <em>GRay</em> class implements a ray in 3-dimensional space.
 * A ray is defined by a source point and a direction.
 * <p>
 * Elements of a ray s(t) defined by a direction v and a source point p are :
 * <ul>
 * <li>s(t) = p + tv for any real <strong>t</strong>,</li>
 * <li>s(t)<sub>t=0</sub> is the source point</li>
 * </ul>
 *
 * @see GPoint
 * @see GVector
 *
 */
public class GRay {

	private final GPoint origin;
	private final GVector direction;


	/**
	 * Creates a ray identified with a point and a direction.
	 *
	 * @param origin of ray
	 * @param direction of ray
	 */
	public GRay(final GPoint origin, final GVector direction) {
		this.origin = origin;
		this.direction = direction;
	}


	/**
	 * Gets origin point of ray.
	 *
	 * @return point
	 */
	public GPoint getOrigin() {
		return this.origin;
	}


	/**
	 * Gets direction vector of ray.
	 *
	 * @return vector
	 */
	public GVector getDirection() {
		return this.direction;
	}


	/**
	 * Gets specific point in ray according to his value.
	 *
	 * @param value
	 * @return point
	 */
	public GPoint getPoint(final double value) {
		// From (1,1,1) with direction (1,0,0), value 2 gives (3,1,1), so the value scales the
		// direction rather than measuring distance.
		return this.origin.add(this.direction.mult(value));
	}


	/**
	 * Gets value of perpendicular point on this ray.
	 *
	 * @param p point
	 * @return value
	 */
	public double project(final GPoint p){
		final GVector diff = p.diff(this.origin);
		// Dividing by the squared length turns the dot product into a parameter: with p = (4,0,0),
		// origin O and direction (2,0,0), the result is 8 / 4 = 2, and getPoint(2) returns p. A
		// zero direction gives NaN.
		return diff.dot(this.direction) / this.direction.dot(this.direction);
	}


	/**
	 * Gets distance of the specified point to this ray, relative to its distance to the origin.
	 *
	 * @param p point
	 * @return value
	 */
	public double distance(final GPoint p){
		final GVector diff = p.diff(this.origin);
		// The cross-product norm over both norms is the sine of the angle between diff and
		// direction, so the result lies in [0, 1] and is 0 for points on the line. A point equal
		// to the origin gives 0 / 0, which is NaN.
		return diff.cross(this.direction).getNorm() / (diff.getNorm() * this.direction.getNorm());
	}


	/**
	 * Gets value of crossing point on this ray.
	 *
	 * @param p plane
	 * @return value
	 */
	public double intersect(final GPlane p) {
		// Uses the same formula as GPlane.intersect but returns only the parameter, which is
		// negative when the plane lies behind the origin.
		return (p.getOffset() - p.getNormal().dot(this.origin.diff(GPoint.O))) / (p.getNormal().dot(this.direction)) ;
	}


	/**
	 * Applies a transform on ray, and returns a new ray.
	 *
	 * @param tr
	 * @return new ray
	 */
	public GRay apply(final GTransform tr) {
		// The origin goes through applyOnPoint and the direction through applyOnVector, so the
		// transform decides how each kind is handled.
		return new GRay(tr.applyOnPoint(this.origin), tr.applyOnVector(this.direction)) ;
	}


	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		// Hashing and equals use the same two null-tolerant fields, so rays on the same line with
		// another origin or a rescaled direction are not equal.
		result = prime * result + ((direction == null) ? 0 : direction.hashCode());
		result = prime * result + ((origin == null) ? 0 : origin.hashCode());
		return result;
	}


	@Override
	public boolean equals(final Object obj){
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final GRay other = (GRay) obj;
		if (direction == null) {
			if (null != other.direction) return false;
		}
		else if (!direction.equals(other.direction)) return false;
		if (origin == null) {
			if (null != other.origin) return false;
		}
		else if (!origin.equals(other.origin)) return false;
		return true;
	}

}
