package fr.pelnenia.impact.core.utils.validator;

public interface IValidatorBounds<N extends Number> {
    /**
     * Allow to get the min value that this validator accept.
     *
     * @return the minimum value
     */
     N getMinValue();

    /**
     * Allow to get the max value that this validator accept.
     *
     * @return the maximum value
     */
     N getMaxValue();

    /**
     * Allow to get the resolution of this validator.
     *
     * @return the resolution
     */
     N getResolution();
}
