/*
 * Wraps another extractor and folds its position into the min-to-max range using MathUtil.modulo.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.m2m.capture.collection.list.IntList;

public class ModuloPositionExtractor implements IPositionExtractor
{
    private final IPositionExtractor originalPositionExtractor;
    private final double min;
    private final double max;

    public ModuloPositionExtractor(double min, double max, IPositionExtractor originalPositionExtractor)
    {
    	this.min = min;
    	this.max = max;
    	this.originalPositionExtractor = originalPositionExtractor;
    }

    @Override
	public double getPosition(float timer, IntList coders)
	{
    	double originalPosition = this.originalPositionExtractor.getPosition(timer, coders);
		// The inner position is read first, using the same timer and coders. Behaviour at the
		// range bounds is decided by MathUtil.modulo, which receives min and max exactly as given.
		return MathUtil.modulo(originalPosition, this.min, this.max);
	}
}
