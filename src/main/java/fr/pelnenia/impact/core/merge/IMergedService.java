package fr.pelnenia.impact.core.merge;

import fr.pelnenia.impact.core.position.IAxisPositionAccessor;
import fr.m2m.capture.collection.list.IntList;

public interface IMergedService
{

	/**
	 * Check whether it is enable or not. It means some merged sensor are linked
	 * or not.
	 * 
	 * @return true if a merged automaton is enable, false otherwise
	 */
	boolean isServiceEnabled();

	/**
	 * Return the merged and corrected position (scanning) of the concerned
	 * sensor according to its coders and following axis.
	 * 
	 * @param timer
	 *            the time value
	 * @param coderValues
	 *            a set of coders
	 * @param frameIndex
	 *            an iterator on frame
	 * @param originalAccessor
	 *            the position accessor on an axis
	 * @return the merged and corrected position (scanning) of the concerned
	 *         sensor according to its coders and following axis
	 */
	double positionScanMerged(float timer, IntList coderValues, int frameIndex, IAxisPositionAccessor originalAccessor);

	/**
	 * Return the merged and corrected position (incrementing) of the concerned
	 * sensor according to its coders and following axis.
	 * 
	 * @param timer
	 *            the time value
	 * @param coderValues
	 *            a set of coders
	 * @param frameIndex
	 *            an iterator on frame
	 * @param originalAccessor
	 *            the position accessor on an axis
	 * @return the merged and corrected position (incrementing) of the concerned
	 *         sensor according to its coders and following axis
	 */
	double positionIncrementMerged(float timer, IntList coderValues, int frameIndex, IAxisPositionAccessor originalAccessor);

	/**
	 * The real position in phi has to be corrected according to positionning of
	 * each even and odd salvo on theta axis (skewing). It process the
	 * correction of the position although odd or even value of frameIndex.
	 * 
	 * @param position
	 *            The position to correct
	 * @param frameIndex
	 *            A value referring to the frame number. It is used to know
	 *            if we are on an odd or even salvo.
	 * @param beamId
	 *            the ID of the concerned beam
	 * @return The corrected position in phi value
	 */
	double positionSkewMerged(double position, int frameIndex, int beamId);

}
