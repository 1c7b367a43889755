/*
 * Models an evenly spaced linear axis from start to end. It converts between index and position
 * using a signed step.
 */
package fr.pelnenia.impact.core.position;

public class RegularAxisPositionAccessor implements IAxisPositionAccessor
{
    private final double start;
    private final double end;
    private final double step;
	private final int positionCount;

    public RegularAxisPositionAccessor(double start, double end, double step)
    {
        this.start = start;
        this.end = end;
        // The step is negated when the axis runs downward, so that increasing indices move from
        // start toward end in both getPosition and getIndex.
        this.step = start <= end ? step : - step;
        // Example: start 0, end 10 and step 2.5 give |10/2.5| + 1 = 5 positions. Rounding absorbs
        // floating-point error in the division.
        this.positionCount = (int) Math.round(Math.abs((end - start) / step) + 1);
    }

    @Override
    public double getPosition(int index)
    {
    	return this.start + this.step * index;
    }

    @Override
    public double getFirstPosition()
    {
        return this.start;
    }

    @Override
    public double getLastPosition()
    {
    	return this.end;
    }

    @Override
    public double getPositionStep()
    {
    	return this.step;
    }

	@Override
	public int getIndex(double position)
	{
		// Rounds to the nearest index without clamping, so a position outside the axis yields an
		// index below 0 or at or above positionCount.
		return (int) Math.round((position - this.start) / this.step);
	}

	@Override
	public int getPositionCount()
	{
		return this.positionCount;
	}
}
