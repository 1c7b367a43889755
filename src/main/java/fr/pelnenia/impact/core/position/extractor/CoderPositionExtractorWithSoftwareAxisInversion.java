package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

@Deprecated
public class CoderPositionExtractorWithSoftwareAxisInversion extends CoderPositionExtractor
{
    private final boolean inverted;

    /**
     * Constructs a position extractor based on a coder input
     * @param input the input number of the coder used to compute latest position
     * @param start the start of the axis or position when the coder value is 0
     * @param resolution the resolution of the coder (in ticks by mm)
     */
    public CoderPositionExtractorWithSoftwareAxisInversion(
    		int input, 
    		double start,
    		double resolution, 
    		boolean inverted)
    {
        super(input, start, resolution);
        this.inverted = inverted;
    }

    @Override
    public double getPosition(float timer, IntList coders)
    {
        if (this.inverted)
        {
            return this.start + coders.get(this.input) / -this.resolution;
        }
        else
        {
            return this.start + coders.get(this.input) / this.resolution;
        }

    }
}
