/*
 * Returns a constant position, ignoring both the timer and the coder values.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public class FixedPositionExtractor implements IPositionExtractor
{
	private final double position;

	public FixedPositionExtractor(double position)
	{
		this.position = position;
	}

	@Override
	public double getPosition(float timer, IntList coders)
	{
		return this.position;
	}
}
