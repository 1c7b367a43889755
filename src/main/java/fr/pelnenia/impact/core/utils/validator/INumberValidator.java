package fr.pelnenia.impact.core.utils.validator;

import java.text.DecimalFormat;

public interface INumberValidator<N extends Number> extends IValueValidator<N>, IValidatorBounds<N> {

    /**
     * Allow to format the input value.
     * Ex. the value specify if it's an Integer or Double and the resolution specify the final range.
     *
     * @param value - value to format
     * @return formatted value
     */
    N formatValue(final Number value);

    /**
     * @return the associated type
     * */
    Class<? extends N> getType();

    /**
     * Allow to get the default formatter.
     *
     * @return a DecimalFormat
     */
    default DecimalFormat getDecimalFormat() {
        return new DecimalFormat("0.##");
    }
}
