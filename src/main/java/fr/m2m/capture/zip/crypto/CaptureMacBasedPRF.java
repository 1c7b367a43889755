/*
 * Wraps a JCA Mac as a keyed pseudo-random function. The algorithm is chosen once at construction,
 * init supplies the key bytes, and update and doFinal then feed and finish each computation.
 * Checked JCA exceptions are rethrown as RuntimeException.
 */
package fr.m2m.capture.zip.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CaptureMacBasedPRF implements PRF {

    private final Mac mac;
    private int hLen;
    private final String macAlgorithm;

    public CaptureMacBasedPRF(String macAlgorithm) {
        this.macAlgorithm = macAlgorithm;
        try {
            this.mac = Mac.getInstance(macAlgorithm);
            // Output length of the chosen algorithm, reported by getHLen.
            this.hLen = this.mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public void init(byte[] key) {
        try {
            // The same algorithm name labels the key, and init must run before update or doFinal.
            this.mac.init(new SecretKeySpec(key, this.macAlgorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public void update(byte[] input, int start, int len) {
        try {
            this.mac.update(input, start, len);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] doFinal() {
        return mac.doFinal();
    }

    public byte[] doFinal(byte[] input) {
        return mac.doFinal(input);
    }

    public int getHLen() {
        return this.hLen;
    }
}
