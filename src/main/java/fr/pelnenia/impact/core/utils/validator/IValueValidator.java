package fr.pelnenia.impact.core.utils.validator;

/**
 * Generic value validator that is specialized by type.
 *
 * @param <T> — type that this validator manipulate
 */
public interface IValueValidator<T> {
    /**
     * Allow the user to run the validator on a value.
     *
     * @param value — value to verify
     * @return true if the value passes the conditions of this validator
     */
    boolean verify(final T value);
}
