/*
 * Validates Integer values: formatValue rounds to the nearest multiple of the resolution, and
 * verify checks an inclusive min–max range.
 */
package fr.pelnenia.impact.core.utils.validator;

public class BasicIntegerValidator extends ANumberValidator<Integer> {
    public static final INumberValidator<Integer> defaultValidator = new BasicIntegerValidator(1000, 0, 1);

    public BasicIntegerValidator(final Integer maxValue, final Integer minValue, final Integer resolution) {
        super(Integer.class, maxValue, minValue, resolution);
    }

    @Override
    public Integer formatValue(final Number value) {
        if (value == null || this.getResolution() == null) {
            return null;
        } else {
            // Divides as float before rounding: resolution 5 and value 12 give round(2.4)=2, then
            // 10; any fraction is dropped by intValue first.
            return Math.round((float) value.intValue() / this.getResolution()) * this.getResolution();
        }
    }

    @Override
    public boolean verify(final Integer value) {
        return value == null || getMinValue() == null || getMaxValue() == null || (value >= getMinValue() && value <= getMaxValue());
    }
}
