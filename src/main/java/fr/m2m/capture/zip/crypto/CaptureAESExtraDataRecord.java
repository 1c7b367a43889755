package fr.m2m.capture.zip.crypto;

/**
 * The AES extra field (header ID 0x9901) of an encrypted entry.
 */
public class CaptureAESExtraDataRecord {

    /**
     * Length of the field with its 4-byte header
     */
    public static final int LENGTH = 11;

    /**
     * Vendor version AE-1: the CRC of the entry is kept
     */
    public static final int VENDOR_VERSION_AE_1 = 1;

    private final CaptureAesKeyStrength aesKeyStrength;

    public CaptureAESExtraDataRecord(CaptureAesKeyStrength aesKeyStrength) {
        this.aesKeyStrength = aesKeyStrength;
    }

    public CaptureAesKeyStrength getAesKeyStrength() {
        return aesKeyStrength;
    }
}
