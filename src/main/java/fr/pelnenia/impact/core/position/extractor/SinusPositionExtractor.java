/*
 * Derives a Cartesian component from polar inputs. One extractor supplies a radius and another an
 * angle in degrees, and the result is the radius times the sine of that angle.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public class SinusPositionExtractor implements IPositionExtractor
{
    private final IPositionExtractor radiusPositionExtractor;
    private final IPositionExtractor thetaPositionExtractor;

    public SinusPositionExtractor(IPositionExtractor radiusPositionExtractor, IPositionExtractor thetaPositionExtractor)
    {
    	this.radiusPositionExtractor = radiusPositionExtractor;
        this.thetaPositionExtractor = thetaPositionExtractor;
    }

    @Override
    public double getPosition(float timer, IntList coders)
    {
    	double radiusPosition = this.radiusPositionExtractor.getPosition(timer, coders);
    	double thetaPosition = this.thetaPositionExtractor.getPosition(timer, coders);
    	// The angle is converted to radians first. Example: radius 10 and theta 30 give 10 * 0.5 =
    	// 5, and theta 90 gives the full radius.
    	return radiusPosition * Math.sin(Math.toRadians(thetaPosition));
    }
}
