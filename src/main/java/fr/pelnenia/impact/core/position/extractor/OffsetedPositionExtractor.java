/*
 * Shifts another extractor's position by adding a constant offset. The fields are protected, so
 * subclasses can read the offset and the wrapped extractor.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public class OffsetedPositionExtractor implements IPositionExtractor
{
    protected final double offset;
    protected final IPositionExtractor originalPositionExtractor;

    public OffsetedPositionExtractor(double offset, IPositionExtractor originalPositionExtractor)
    {
        this.offset = offset;
        this.originalPositionExtractor = originalPositionExtractor;
    }

    @Override
    public double getPosition(float timer, IntList coders)
    {
        // Example: offset -5 and an original position of 12 give 7.
        return this.offset + this.originalPositionExtractor.getPosition(timer, coders);
    }
}
