/*
 * Combines two extractors by adding their positions. Both are read with the same timer and coder
 * values.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public class SumPositionExtractor implements IPositionExtractor
{
	private final IPositionExtractor firstPositionExtractor;
	private final IPositionExtractor secondPositionExtractor;

	public SumPositionExtractor(IPositionExtractor firstPositionExtractor, IPositionExtractor secondPositionExtractor)
	{
		this.firstPositionExtractor = firstPositionExtractor;
		this.secondPositionExtractor = secondPositionExtractor;
	}

	@Override
	public double getPosition(float timer, IntList coders)
	{
		final double firstPosition = this.firstPositionExtractor.getPosition(timer, coders);
		final double secondPosition = this.secondPositionExtractor.getPosition(timer, coders);
		// Example: 4.0 and 2.5 give 6.5. Unlike the difference extractor, swapping the operands
		// does not change the result.
		return firstPosition + secondPosition;
	}

}
