/*
 * Models an infinite plane by a normal vector and an offset, the value normal·x takes for points
 * on the plane, with constants for the three coordinate planes. Distance reuses GRay.project along
 * a line through the origin, projection builds on distance, and intersection solves the ray
 * equation for its parameter. Equality and hashing compare the normal and the exact bits of the
 * offset.
 */
package fr.m2m.capture.geom;

public class GPlane {

	public static final GPlane OXY = new GPlane(GVector.Z, 0.0) ;
	public static final GPlane OYZ = new GPlane(GVector.X, 0.0) ;
	public static final GPlane OXZ = new GPlane(GVector.Y, 0.0) ;


	private final GVector normal ;
	private final double offset ;


	public GPlane(GVector normal, double offset) {
		this.normal = normal ;
		this.offset = offset ;
	}


	public GVector getNormal() {
		return normal ;
	}


	public double getOffset() {
		return offset ;
	}


	public double distance(GPoint point) {
		// Projecting onto the line from the origin along the normal gives dot(p, n) / dot(n, n),
		// which is subtracted from the offset; with normal (0,0,1) and offset 2, the point (0,0,5)
		// gives -3.
		return offset - (new GRay(GPoint.O, normal).project(point)) ;
	}


	public GPoint project(GPoint point) {
		return point.add(normal.mult(distance(point))) ;
	}


	public GPoint intersect(GRay ray) {
		// Solves n·(origin + t·dir) = offset for t. A direction parallel to the plane makes the
		// denominator zero, giving an infinite or NaN t.
		final double t = (offset - normal.dot(ray.getOrigin().diff(GPoint.O))) / (normal.dot(ray.getDirection())) ;
		return ray.getOrigin().add(ray.getDirection().mult(t)) ;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((normal == null) ? 0 : normal.hashCode());
		long temp;
		// Hashes the raw bits of the offset to stay consistent with equals, which compares bit
		// patterns, so planes with offsets 0.0 and -0.0 count as different.
		temp = Double.doubleToLongBits(offset);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GPlane other = (GPlane) obj;
		if (normal == null) {
			if (other.normal != null)
				return false;
		} else if (!normal.equals(other.normal))
			return false;
		if (Double.doubleToLongBits(offset) != Double.doubleToLongBits(other.offset))
			return false;
		return true;
	}

}
