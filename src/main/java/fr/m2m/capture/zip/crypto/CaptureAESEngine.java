package fr.m2m.capture.zip.crypto;

import fr.m2m.capture.zip.CaptureZipException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of single 16-byte blocks with one key.
 */
public class CaptureAESEngine {

    private final Cipher cipher;

    public CaptureAESEngine(byte[] key) throws CaptureZipException {
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch (GeneralSecurityException e) {
            throw new CaptureZipException(e);
        }
    }

    /**
     * Encrypts one block
     *
     * @param in  The 16-byte block to encrypt
     * @param out The array that receives the 16 encrypted bytes
     * @throws CaptureZipException If the block cannot be encrypted
     */
    public void processBlock(byte[] in, byte[] out) throws CaptureZipException {
        try {
            cipher.update(in, 0, 16, out, 0);
        } catch (GeneralSecurityException e) {
            throw new CaptureZipException(e);
        }
    }
}
