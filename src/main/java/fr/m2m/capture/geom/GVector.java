package fr.m2m.capture.geom;

/**
 * The <em>GVector</em> class implements a vector in 3-dimensional space.
 *
 * @see GPoint
 */
public class GVector {

	public static final GVector X = new GVector(1.0, 0.0, 0.0);
	public static final GVector Y = new GVector(0.0, 1.0, 0.0);
	public static final GVector Z = new GVector(0.0, 0.0, 1.0);


	final double x;
	final double y;
	final double z;


	public GVector(final double x, final double y, final double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}


	/**
	 * Multiplies this vector by a scalar.
	 *
	 * @param value scalar
	 * @return new vector
	 */
	public GVector mult(final double value) {
		return new GVector(this.x * value, this.y * value, this.z * value);
	}


	/**
	 * Gets dot product of this vector and another one.
	 *
	 * @param v vector
	 * @return value
	 */
	public double dot(final GVector v) {
		return this.x * v.x + this.y * v.y + this.z * v.z;
	}


	/**
	 * Gets cross product of this vector and another one.
	 *
	 * @param v vector
	 * @return new vector
	 */
	public GVector cross(final GVector v) {
		return new GVector(this.y * v.z - this.z * v.y, this.z * v.x - this.x * v.z, this.x * v.y - this.y * v.x);
	}


	/**
	 * Gets euclidean norm of this vector.
	 *
	 * @return norm
	 */
	public double getNorm() {
		return Math.sqrt(this.dot(this));
	}


	@Override
	public int hashCode() {
		return GPoint.hashCode(this.x, this.y, this.z);
	}


	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final GVector other = (GVector) obj;
		return GPoint.equals(this.x, this.y, this.z, other.x, other.y, other.z);
	}

}
