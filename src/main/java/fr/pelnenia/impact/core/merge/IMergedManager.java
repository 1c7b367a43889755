/*
 * Reports whether merging is enabled and builds one merged service for a given axis index.
 */
package fr.pelnenia.impact.core.merge;

public interface IMergedManager
{
	
	boolean isServiceEnabled();

	IMergedService build(int axisIndex);

}
