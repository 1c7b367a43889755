package fr.pelnenia.impact.core.utils.validator;

public interface IValidityStateSupport {
    String PN_VALIDITY_STATE = "enumValidityState";

    /**
     * Possible validity states.
     */
    enum EnumValidityState {
        VALID, INVALID, WARNING, UNKNOWN
    }

    /**
     * @return the current enum validity state.
     */
    EnumValidityState getEnumValidityState();

    /**
     * @param validityState — enum validity state to set.
     */
    void setEnumValidityState(final EnumValidityState validityState);
}
