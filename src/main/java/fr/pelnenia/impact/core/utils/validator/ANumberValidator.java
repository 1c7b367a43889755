/*
 * Stores the bounds, resolution and type shared by the number validators and returns them
 * unchanged; rounding and range checks are left to subclasses.
 */
package fr.pelnenia.impact.core.utils.validator;

public abstract class ANumberValidator<N extends Number> implements INumberValidator<N> {
    private final N maxValue;
    private final N minValue;
    private final N resolution;
    private final Class<N> type;

    /**
     * Maximum comes before minimum in the argument list, and null bounds are kept as given.
     */
    public ANumberValidator(final Class<N> type, final N maxValue, final N minValue, final N resolution) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.resolution = resolution;
        this.type = type;
    }

    @Override
    public N getMaxValue() {
        return this.maxValue;
    }

    @Override
    public N getMinValue() {
        return this.minValue;
    }

    @Override
    public N getResolution() {
        return this.resolution;
    }

    @Override
    public Class<N> getType() {
        return this.type;
    }
}
