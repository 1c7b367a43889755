/*
 * Scales another extractor's position by a constant factor. For example, a factor of 2.0 turns 3.5
 * into 7.0, and -1 flips the sign.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public class MultPositionExtractor implements IPositionExtractor
{
	private final double factor;
	private final IPositionExtractor originalPositionExtractor;

	public MultPositionExtractor(double factor, IPositionExtractor originalPositionExtractor)
	{
		this.factor = factor;
		this.originalPositionExtractor = originalPositionExtractor;
	}

	@Override
	public double getPosition(float timer, IntList coders)
	{
		return this.factor * this.originalPositionExtractor.getPosition(timer, coders);
	}

}
