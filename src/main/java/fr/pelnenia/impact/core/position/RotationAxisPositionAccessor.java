/*
 * Models a circular axis whose start, end and step are angles in degrees. Positions and the step
 * are reported as arc lengths, radians times radius, and getIndex converts an arc length back into
 * an angle index.
 */
package fr.pelnenia.impact.core.position;

public class RotationAxisPositionAccessor implements IAxisPositionAccessor
{
    private final double start;
    private final double end;
    private final double step;
    private final double radius;
	private final int positionCount;

    public RotationAxisPositionAccessor(double radius, double start, double end, double step)
    {
        // Taking the absolute value means the sign of an arc length comes from the angle alone,
        // never from the radius.
        this.radius = Math.abs(radius);
        this.start = start;
        this.end = end;
        this.step = start <= end ? step : - step;
        // Adding 1.5 and then truncating rounds |end-start|/step + 1 to the nearest integer.
        // Example: 0 to 90 by 10 gives 9 + 1.5, truncated to 10 positions.
        this.positionCount = (int)(Math.abs(end - start) / step + 1.5);
    }

    @Override
    public double getPosition(int index)
    {
    	return Math.toRadians(this.start + this.step * index) * this.radius;
    }

    @Override
    public double getFirstPosition()
    {
        return Math.toRadians(this.start) * this.radius;
    }

    @Override
    public double getLastPosition()
    {
    	return Math.toRadians(this.end) * this.radius;
    }

    @Override
    public double getPositionStep()
    {
    	return Math.toRadians(this.step) * this.radius;
    }

	@Override
	public int getIndex(double position)
	{
		// Divides by the radius and converts to degrees. Adding 0.5 before the int cast rounds to
		// nearest only for a non-negative quotient, because the cast truncates toward zero.
		double angle = Math.toDegrees(position / this.radius);
		return (int)((angle - this.start) / this.step + 0.5);
	}

	@Override
	public int getPositionCount()
	{
		return this.positionCount;
	}


}
