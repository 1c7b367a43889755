package fr.pelnenia.impact.core.position.extractor;

import fr.m2m.capture.collection.list.IntList;

public interface IPositionExtractor
{
    double getPosition(float timer, IntList coders);

    /**
     * Get position for the shot identified by the frameIndex
     * @param timer the timer value
     * @param coders the values of the coders for the examination
     * @param frameIndex the index of the frame
     * @return the position for a specific shot
     */
    default double getPosition(float timer, IntList coders, int frameIndex)
    {
        return this.getPosition(timer, coders);
    }
}
