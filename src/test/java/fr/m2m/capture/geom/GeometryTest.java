/*
 * Checks rays, planes and multi-segment ray paths built from points and vectors. The tests cover
 * the point at a parameter, projection, distance, and the parameter or point where a ray or path
 * crosses a plane. Plane distance is signed, shown here as the plane offset minus the point's
 * height along the normal. Ray paths clamp parameters to their total length and reject badly sized
 * segment arrays.
 */
package fr.m2m.capture.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class GeometryTest {

    @Test
    void rayPointProjectionDistanceCrossingAndApply() {
        GRay ray = new GRay(new GPoint(1, 1, 1), GVector.X);
        // getPoint(2) moves two direction lengths from (1, 1, 1) along X.
        assertEquals(new GPoint(3, 1, 1), ray.getPoint(2));
        // the parameter counts multiples of a non-unit direction
        assertEquals(2.0, new GRay(GPoint.O, new GVector(2, 0, 0)).project(new GPoint(4, 3, 0)), 1e-12);
        // sine of the angle between the point and the direction
        assertEquals(Math.sqrt(0.5), ray.distance(new GPoint(2, 2, 1)), 1e-12);
        assertEquals(0.0, ray.distance(new GPoint(5, 1, 1)), 1e-12);
        GRay down = new GRay(new GPoint(0, 0, 5), new GVector(0, 0, -2));
        // From height 5, stepping -2 per unit, the plane z = 0 is reached at 5 / 2 = 2.5. The
        // plane z = 6 lies behind the start, at -0.5.
        assertEquals(2.5, down.intersect(GPlane.OXY), 1e-12);
        assertEquals(-0.5, down.intersect(new GPlane(GVector.Z, 6)), 1e-12);

        // Translates points by (1, 2, 3) and doubles vectors, so applying it to the ray moves the
        // origin and scales the direction separately.
        GTransform tr = new GTransform() {
            @Override
            public GPoint applyOnPoint(GPoint p) {
                return p.add(new GVector(1, 2, 3));
            }

            @Override
            public GVector applyOnVector(GVector v) {
                return v.mult(2);
            }
        };
        assertEquals(new GRay(new GPoint(2, 3, 4), new GVector(2, 0, 0)), ray.apply(tr));
    }

    @Test
    void planeDistanceProjectionAndCrossing() {
        GPlane plane = new GPlane(GVector.Z, 2);
        // The point is 3 above the plane z = 2, and the result is -3.
        assertEquals(-3.0, plane.distance(new GPoint(0, 0, 5)), 1e-12);
        assertEquals(new GPoint(1, 1, 2), plane.project(new GPoint(1, 1, 5)));
        // Going down one unit per step from height 5, the ray reaches z = 2 after 3 steps, at x =
        // 3.
        assertEquals(new GPoint(3, 0, 2), plane.intersect(new GRay(new GPoint(0, 0, 5), new GVector(1, 0, -1))));
        assertEquals(new GPoint(0, 7, 0), GPlane.OYZ.intersect(new GRay(new GPoint(-2, 5, 0), new GVector(1, 1, 0))));
    }

    @Test
    void rayPathPointAndCrossingAlongTwoSegments() {
        GRayPath path = new GRayPath(GPoint.O, new GVector[] { GVector.X, GVector.Y }, new double[] { 2, 3 });
        assertEquals(new GPoint(1, 0, 0), path.getPoint(1));
        // Parameter 4 uses the whole first segment of length 2 along X, then 2 of the 3 units
        // along Y.
        assertEquals(new GPoint(2, 2, 0), path.getPoint(4));
        assertEquals(1.0, path.intersect(new GPlane(GVector.X, 1)), 1e-12);
        // The plane y = 1 is met 1 unit into the second segment, after the 2 units of the first.
        assertEquals(3.0, path.intersect(new GPlane(GVector.Y, 1)), 1e-12);
    }

    @Test
    void rayPathClampsAndRejectsBadSegments() {
        GRayPath path = new GRayPath(new GPoint(1, 1, 1), new GVector[] { GVector.X, GVector.Y }, new double[] { 2, 3 });
        assertEquals(new GPoint(1, 1, 1), path.getPoint(-1));
        assertEquals(new GPoint(1, 1, 1), path.getPoint(0));
        // 7 exceeds the total length 5, so the end point (1 + 2, 1 + 3, 1) is returned.
        assertEquals(new GPoint(3, 4, 1), path.getPoint(7));
        // plane behind the start, then a plane never reached: whole length
        assertEquals(0.0, path.intersect(new GPlane(GVector.X, -1)), 1e-12);
        assertEquals(5.0, path.intersect(new GPlane(GVector.Y, 10)), 1e-12);

        // Two lengths for one direction, and an empty path, are both refused.
        assertThrows(IllegalArgumentException.class, () -> new GRayPath(GPoint.O, new GVector[] { GVector.X }, new double[] { 1, 2 }));
        assertThrows(IllegalArgumentException.class, () -> new GRayPath(GPoint.O, new GVector[0], new double[0]));
    }
}
