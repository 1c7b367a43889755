package fr.m2m.capture.zip.crypto;

import fr.m2m.capture.zip.CaptureZipException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Key derivation and cipher set-up of the WinZip AES encryption.
 */
public final class CaptureAesCipherUtil {

    private static final int PBKDF2_ITERATIONS = 1000;

    private static final String HMAC_SHA1 = "HmacSHA1";

    private static final int PASSWORD_VERIFIER_LENGTH = 2;

    private CaptureAesCipherUtil() {
    }

    /**
     * Derives, with PBKDF2 and HMAC-SHA1, the AES key, the MAC key and the password verifier
     *
     * @param salt           The salt
     * @param password       The password
     * @param aesKeyStrength The key strength
     * @param useUtf8        True to encode the password in UTF-8, otherwise each char gives its low byte
     * @return Two key lengths plus 2 bytes
     */
    public static byte[] derivePasswordBasedKey(byte[] salt, char[] password, CaptureAesKeyStrength aesKeyStrength, boolean useUtf8) {
        byte[] passwordBytes;
        if (useUtf8) {
            ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
            passwordBytes = Arrays.copyOf(encoded.array(), encoded.limit());
        } else {
            passwordBytes = new byte[password.length];
            for (int i = 0; i < password.length; i++) {
                passwordBytes[i] = (byte) password[i];
            }
        }
        CaptureMacBasedPRF prf = new CaptureMacBasedPRF(HMAC_SHA1);
        prf.init(passwordBytes);
        return pbkdf2(prf, salt, 2 * aesKeyStrength.getKeyLength() + PASSWORD_VERIFIER_LENGTH);
    }

    /**
     * PBKDF2 of RFC 2898: each block is U1 xor ... xor Uc, with U1 = PRF(salt || block index) and Ui = PRF(Ui-1)
     */
    private static byte[] pbkdf2(PRF prf, byte[] salt, int length) {
        int hLen = prf.getHLen();
        byte[] derived = new byte[length];
        byte[] saltAndIndex = Arrays.copyOf(salt, salt.length + 4);
        for (int block = 1, off = 0; off < length; block++, off += hLen) {
            ByteBuffer.wrap(saltAndIndex, salt.length, 4).putInt(block);
            byte[] u = prf.doFinal(saltAndIndex);
            byte[] t = u.clone();
            for (int i = 1; i < PBKDF2_ITERATIONS; i++) {
                u = prf.doFinal(u);
                for (int k = 0; k < hLen; k++) {
                    t[k] ^= u[k];
                }
            }
            System.arraycopy(t, 0, derived, off, Math.min(hLen, length - off));
        }
        return derived;
    }

    /**
     * @return The last 2 bytes of the derived key
     */
    public static byte[] derivePasswordVerifier(byte[] derivedKey, CaptureAesKeyStrength aesKeyStrength) {
        int offset = 2 * aesKeyStrength.getKeyLength();
        return Arrays.copyOfRange(derivedKey, offset, offset + PASSWORD_VERIFIER_LENGTH);
    }

    /**
     * @return An AES engine keyed with the first key length bytes of the derived key
     * @throws CaptureZipException If the engine cannot be created
     */
    public static CaptureAESEngine getAESEngine(byte[] derivedKey, CaptureAesKeyStrength aesKeyStrength) throws CaptureZipException {
        return new CaptureAESEngine(Arrays.copyOf(derivedKey, aesKeyStrength.getKeyLength()));
    }

    /**
     * @return An HMAC-SHA1 keyed with the key length bytes that follow the AES key in the derived key
     */
    public static CaptureMacBasedPRF getMacBasedPRF(byte[] derivedKey, CaptureAesKeyStrength aesKeyStrength) {
        int keyLength = aesKeyStrength.getKeyLength();
        CaptureMacBasedPRF mac = new CaptureMacBasedPRF(HMAC_SHA1);
        mac.init(Arrays.copyOfRange(derivedKey, keyLength, 2 * keyLength));
        return mac;
    }

    /**
     * Fills the counter block: the nonce little-endian, then zeros
     *
     * @param buff  The counter block
     * @param nonce The counter value
     */
    public static void prepareBuffAESIVBytes(byte[] buff, int nonce) {
        Arrays.fill(buff, (byte) 0);
        buff[0] = (byte) nonce;
        buff[1] = (byte) (nonce >> 8);
        buff[2] = (byte) (nonce >> 16);
        buff[3] = (byte) (nonce >> 24);
    }
}
