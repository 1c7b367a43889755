package fr.m2m.capture.geom;

/**
 * The <em>GPoint</em> class implements a point in 3-dimensional space.
 *
 * @see GVector
 */
public class GPoint {

	public static final GPoint O = new GPoint(0.0, 0.0, 0.0);


	private final double x;
	private final double y;
	private final double z;


	public GPoint(final double x, final double y, final double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}


	/**
	 * Moves this point by a vector.
	 *
	 * @param v vector
	 * @return new point
	 */
	public GPoint add(final GVector v) {
		return new GPoint(this.x + v.x, this.y + v.y, this.z + v.z);
	}


	/**
	 * Moves this point by the opposite of a vector.
	 *
	 * @param v vector
	 * @return new point
	 */
	public GPoint sub(final GVector v) {
		return new GPoint(this.x - v.x, this.y - v.y, this.z - v.z);
	}


	/**
	 * Gets vector going from another point to this one.
	 *
	 * @param p point
	 * @return vector
	 */
	public GVector diff(final GPoint p) {
		return new GVector(this.x - p.x, this.y - p.y, this.z - p.z);
	}


	@Override
	public int hashCode() {
		return hashCode(this.x, this.y, this.z);
	}


	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final GPoint other = (GPoint) obj;
		return equals(this.x, this.y, this.z, other.x, other.y, other.z);
	}


	static int hashCode(final double x, final double y, final double z) {
		final int prime = 31;
		int result = 1;
		long temp = Double.doubleToLongBits(x);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(z);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}


	static boolean equals(final double x1, final double y1, final double z1, final double x2, final double y2, final double z2) {
		return Double.doubleToLongBits(x1) == Double.doubleToLongBits(x2)
				&& Double.doubleToLongBits(y1) == Double.doubleToLongBits(y2)
				&& Double.doubleToLongBits(z1) == Double.doubleToLongBits(z2);
	}

}
