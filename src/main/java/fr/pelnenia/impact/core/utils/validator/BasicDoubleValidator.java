/*
 * Validates Double values: formatValue snaps a number to the nearest step of the resolution,
 * shifted by an offset, and verify checks an inclusive min–max range.
 */
package fr.pelnenia.impact.core.utils.validator;

public class BasicDoubleValidator extends ANumberValidator<Double> {
    /**
     * Shared instance accepting 0 to 10000 in steps of 0.01, with no offset.
     */
    public static final INumberValidator<Double> defaultValidator = new BasicDoubleValidator(10000d, 0d, 0.01d);
    private final Double offset;

    public BasicDoubleValidator(final Double maxValue, final Double minValue, final Double resolution) {
        this(maxValue, minValue, resolution, 0d);
    }

    public BasicDoubleValidator(final Double maxValue, final Double minValue, final Double resolution, final Double offset) {
        super(Double.class, maxValue, minValue, resolution);
        this.offset = offset;
    }

    public Double getOffset() {
        return this.offset;
    }

    @Override
    public Double formatValue(final Number value) {
        if (value != null) {
            Double resolution = this.getResolution();
            if (resolution != null && resolution != 0 && offset != null) {
                // Example: resolution 0.5, offset 0.1 and value 1.4 give round(2.6)=3, so
                // 3*0.5+0.1=1.6.
                return Math.round((value.doubleValue() - offset) / resolution) * resolution + offset;
            }
            return value.doubleValue();
        } else {
            return null;
        }
    }

    @Override
    public boolean verify(final Double value) {
        // A null value or any null bound counts as valid, and both ends of the range are
        // inclusive.
        return value == null || getMinValue() == null || getMaxValue() == null || (value >= getMinValue() && value <= getMaxValue());
    }
}
