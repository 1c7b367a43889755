package fr.m2m.capture.zip.crypto;

/**
 * The AES key strengths of the WinZip AES encryption.
 */
public enum CaptureAesKeyStrength {

    KEY_STRENGTH_128(1, 8, 16),
    KEY_STRENGTH_192(2, 12, 24),
    KEY_STRENGTH_256(3, 16, 32);

    /**
     * Strength code written in the AES extra field
     */
    private final int rawCode;
    private final int saltLength;
    private final int keyLength;

    CaptureAesKeyStrength(int rawCode, int saltLength, int keyLength) {
        this.rawCode = rawCode;
        this.saltLength = saltLength;
        this.keyLength = keyLength;
    }

    public int getRawCode() {
        return rawCode;
    }

    public int getSaltLength() {
        return saltLength;
    }

    public int getKeyLength() {
        return keyLength;
    }

    /**
     * @param rawCode A strength code of the AES extra field
     * @return The key strength of that code, or null if the code is unknown
     */
    public static CaptureAesKeyStrength getAesKeyStrengthFromRawCode(int rawCode) {
        for (CaptureAesKeyStrength strength : values()) {
            if (strength.rawCode == rawCode) {
                return strength;
            }
        }
        return null;
    }
}
