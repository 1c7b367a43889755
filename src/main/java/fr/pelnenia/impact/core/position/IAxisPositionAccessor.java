/*
 * Adds to position-to-index lookup the reverse index-to-position lookup, the axis bounds and the
 * spacing between consecutive positions.
 */
package fr.pelnenia.impact.core.position;

public interface IAxisPositionAccessor extends IAxisPositionIndexer
{
    double getPosition(int i);

    double getFirstPosition();

    double getLastPosition();

    double getPositionStep();

	@Override
	int getIndex(double position);

	@Override
	int getPositionCount();
}
