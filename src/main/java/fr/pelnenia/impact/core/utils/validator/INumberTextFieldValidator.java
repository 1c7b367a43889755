package fr.pelnenia.impact.core.utils.validator;

/**
 * Allow to add a number validator to TextField
 * */
public interface INumberTextFieldValidator<N extends Number> {
    /**
     * Allow to install a property validator.
     * This validator is used and run when the property change.
     *
     * @param validator — property validator
     */
    void installPropertyValidator(final INumberValidator<N> validator);

    /**
     * Allow to access to object which track validity state of this TextField.
     *
     * @return — the IValidityStateSupport associated with this TextField.
     */
    IValidityStateSupport getTextField();
}
