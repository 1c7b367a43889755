/*
 * Maps a position value to an index and reports how many positions the axis has.
 */
package fr.pelnenia.impact.core.position;

public interface IAxisPositionIndexer
{
	int getIndex(double position);

	int getPositionCount();
}
