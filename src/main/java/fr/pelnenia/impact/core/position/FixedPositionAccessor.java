/*
 * Describes an axis that holds a single constant position. Every index maps to that value, any
 * position maps to index 0, and the axis always counts exactly one position.
 */
package fr.pelnenia.impact.core.position;

public class FixedPositionAccessor implements IAxisPositionAccessor
{
    private final double position;

    public FixedPositionAccessor(double position)
    {
    	this.position = position;
    }

    @Override
    public double getPosition(int i)
    {
        return this.position;
    }

    @Override
    public double getFirstPosition()
    {
        return this.position;
    }

    @Override
    public double getLastPosition()
    {
    	return this.position;
    }

    @Override
    public double getPositionStep()
    {
        // A one-position axis has no spacing between neighbours, so NaN is returned as the step.
        return Double.NaN;
    }

	@Override
	public int getIndex(double position)
	{
		return 0;
	}

	@Override
	public int getPositionCount()
	{
		return 1;
	}
}
