package fr.m2m.capture.geom;

/**
 * A transform of the 3-dimensional space, handed in by the caller of {@link GRay#apply(GTransform)}.
 *
 * @see GRay
 */
public interface GTransform {

	/**
	 * Applies this transform on a point.
	 *
	 * @param p point
	 * @return transformed point
	 */
	GPoint applyOnPoint(GPoint p);


	/**
	 * Applies this transform on a vector.
	 *
	 * @param v vector
	 * @return transformed vector
	 */
	GVector applyOnVector(GVector v);

}
