/*
 * Describes a polyline that starts at an origin, with each segment given by a direction and a
 * parameter length, and resolves a cumulative parameter to a point or a plane crossing. The
 * iterator rebuilds the segments as rays, each starting where the previous one ended. getPoint and
 * intersect walk that iterator while reading lengths by a parallel index. The arrays are stored as
 * passed in, not copied.
 */
package fr.m2m.capture.geom;

import java.util.Arrays;
import java.util.Iterator;

public class GRayPath {

	private final GPoint origin;
	private final GVector[] directions;
	private final double[] lengths;


	public GRayPath(final GPoint origin, final GVector[] directions, final double[] lengths){
		// Requiring matching, non-empty arrays ensures every walk sees at least one ray and finds
		// a length for each direction.
		if (directions.length != lengths.length || 1 > directions.length) throw new IllegalArgumentException();
		this.origin = origin;
		this.directions = directions;
		this.lengths = lengths;
	}


	public GPoint getOrigin() {
		return this.origin;
	}


	public double getLength(int index){
		return this.lengths[index] ;
	}


	public GPoint getPoint(double value){
		// Non-positive values clamp to the origin.
		if (0.0 >= value) return this.origin;

		Iterator<GRay> it = this.getRayIterator();
		int index = 0;

		while (it.hasNext()) {
			final GRay ray = it.next();
			final double length = this.getLength(index++);

			// This test comes before the last-ray check, so a value exactly at a segment's end
			// resolves on that segment.
			if (value <= length)  // succès première condition
				return ray.getPoint(value);

			// Values past the total clamp to the end of the last segment: with lengths {2, 3} and
			// value 7, 7 > 2 leaves 5, 5 > 3 on the last ray, so the point at parameter 3 of the
			// second ray is returned.
			if (!it.hasNext())     // après dernier ray et valeur hors limite
				return ray.getPoint(length);

			value -= length; // deplacement de valeur et poursuite recherche
		}

		// Only reached if the loop ends without returning, which the constructor's non-empty check
		// and the last-ray clamp prevent.
		throw new RuntimeException();
	}


	public double intersect(GPlane p){
		// Accumulates the lengths of segments passed without a crossing.
		double dist = 0.0 ;

		Iterator<GRay> it = this.getRayIterator();
		int index = 0;

		while (it.hasNext()) {
			final GRay ray = it.next();
			final double length = this.getLength(index++);

			final double value = ray.intersect(p) ;
			
			// A crossing at or behind the current segment's start returns the distance so far, and
			// a crossing inside the segment adds its parameter. With lengths {2, 3}, a crossing at
			// parameter 1 on the second ray gives 2 + 1 = 3.
			if (0.0 >= value) 
				return dist ;

			else if (value < length)  // succès première condition
				return dist + value ;
			
			else 
				dist += length ;
		}
		
		// If no segment holds a crossing, the result is the sum of all lengths.
		return dist ;
	}
	

	public Iterator<GRay> getRayIterator() {
		return new Iterator<GRay>() {

			private int index = 0;
			// Each iterator carries its own start point from the origin, so separate iterators
			// walk independently.
			private GPoint point = origin;

			
			@Override
			public boolean hasNext() { 
				return index < directions.length ;
			}


			@Override
			public GRay next() {
				final GRay ray = new GRay(this.point, directions[index]) ;
				// Moves the start to this segment's end before returning, which chains the next
				// ray onto this one.
				this.point = ray.getPoint(lengths[index++]) ;
				return ray ;
			}
		} ;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Arrays.hashCode and Arrays.equals work element by element, which keeps hashing
		// consistent with equals below.
		result = prime * result + Arrays.hashCode(directions);
		result = prime * result + Arrays.hashCode(lengths);
		result = prime * result + ((origin == null) ? 0 : origin.hashCode());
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
		GRayPath other = (GRayPath) obj;
		if (!Arrays.equals(directions, other.directions))
			return false;
		if (!Arrays.equals(lengths, other.lengths))
			return false;
		if (origin == null) {
			if (other.origin != null)
				return false;
		} else if (!origin.equals(other.origin))
			return false;
		return true;
	}

}
