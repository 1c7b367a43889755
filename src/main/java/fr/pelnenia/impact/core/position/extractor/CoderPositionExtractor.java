package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public class CoderPositionExtractor implements IPositionExtractor
{
    protected final int input;
    protected final double start;
    protected final double resolution;

    /**
     * Constructs a position extractor based on a coder input
     * @param input the input number of the coder used to compute latest position
     * @param start the start of the axis or position when the coder value is 0
     * @param resolution the resolution of the coder (in ticks by mm)
     */
    public CoderPositionExtractor(int input, 
    		double start,
    		double resolution)
    {
        this.input = input;
        this.start = start;
        this.resolution = resolution;
    }

    @Override
    public double getPosition(float timer, IntList coders)
    {
        return this.start + coders.get(this.input) / this.resolution;
    }
}
