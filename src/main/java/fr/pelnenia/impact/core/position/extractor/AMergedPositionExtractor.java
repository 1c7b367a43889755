/*
 * Adapts an IMergedService to the IPositionExtractor contract through three nested variants:
 * scanning, incrementing and skew. Only the frame-aware getPosition works; the two-argument form
 * throws. The scanning and incrementing variants pass the timer, coders, frame index and stored
 * axis accessor straight to the service. The skew variant first reads a raw position from the
 * wrapped original extractor, then asks the service to correct it for the frame and salvo index.
 */
package fr.pelnenia.impact.core.position.extractor;

import fr.pelnenia.impact.core.merge.IMergedService;
import fr.pelnenia.impact.core.position.IAxisPositionAccessor;
import fr.m2m.capture.collection.list.IntList;

public abstract class AMergedPositionExtractor implements IPositionExtractor
{

	/**
	 * The merger to use for the corresponding extractor. Use to get merged
	 * position.
	 */
	protected final IMergedService mergedService;

	/**
	 * The original position to merge. Use to get real and corrected position.
	 */
	protected final IPositionExtractor originalPositionExtractor;

	/**
	 * The axis in which the extraction is done.
	 */
	protected final IAxisPositionAccessor axisPositionAccessor;

	public AMergedPositionExtractor(IMergedService mergedService, 
			IPositionExtractor originalPositionExtractor,
			IAxisPositionAccessor axisPositionAccessor)
	{
		this.mergedService = mergedService;
		this.originalPositionExtractor = originalPositionExtractor;
		this.axisPositionAccessor = axisPositionAccessor;
	}

	/**
	 * Throws on every call, and the variants override only the three-argument overload, so any
	 * caller of a merged extractor must supply a frame index.
	 */
	@Override
	public double getPosition(float timer, IntList coders)
	{
		throw new UnsupportedOperationException();
	}

	public static class MergedScanningPositionExtractor extends AMergedPositionExtractor
	{

		public MergedScanningPositionExtractor(IMergedService mergedService, 
				IPositionExtractor originalPositionExtractor,
				IAxisPositionAccessor axisPositionAccessor)
		{
			super(mergedService, originalPositionExtractor, axisPositionAccessor);
		}
		
		@Override
		public double getPosition(float timer, IntList coders, int frameIndex)
		{
			return this.mergedService.positionScanMerged(timer, coders, frameIndex, this.axisPositionAccessor);
		}

	}

	public static class MergedIncrementPositionExtractor extends AMergedPositionExtractor
	{
		
		public MergedIncrementPositionExtractor(IMergedService mergedService, 
				IPositionExtractor originalPositionExtractor,
				IAxisPositionAccessor axisPositionAccessor)
		{
			super(mergedService, originalPositionExtractor, axisPositionAccessor);
		}
		
		@Override
		public double getPosition(float timer, IntList coders, int frameIndex)
		{
			return this.mergedService.positionIncrementMerged(timer, coders, frameIndex, this.axisPositionAccessor);
		}

	}
	
	public static class MergedSkewPositionExtractor extends AMergedPositionExtractor
	{
		/**
		 * Passed to the service as its beam ID argument when the skew correction is computed.
		 */
		final int salvoIndex;

		public MergedSkewPositionExtractor(IMergedService mergedService, 
				IPositionExtractor originalPositionExtractor,
				int salvoIndex)
		{
			// This variant stores no axis accessor, so axisPositionAccessor stays null here.
			super(mergedService, originalPositionExtractor, null);
			this.salvoIndex = salvoIndex;
		}

		@Override
		public double getPosition(float timer, IntList coders, int frameIndex)
		{
			// Calls the original extractor's two-argument getPosition. The original therefore must
			// not be another merged extractor, because that call would throw
			// UnsupportedOperationException.
			return this.mergedService.positionSkewMerged(this.originalPositionExtractor.getPosition(timer, coders), frameIndex, this.salvoIndex);
		}
	}
	
	
}
