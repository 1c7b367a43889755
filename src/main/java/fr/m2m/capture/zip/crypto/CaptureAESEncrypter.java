package fr.m2m.capture.zip.crypto;

import fr.m2m.capture.zip.CaptureZipException;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * WinZip AES encryption of the data of one entry: AES in counter mode, authenticated with HMAC-SHA1.
 */
public class CaptureAESEncrypter {

    private static final int AES_BLOCK_SIZE = 16;

    private static final int MAC_LENGTH = 10;

    private final CaptureAESEngine aesEngine;

    private final CaptureMacBasedPRF mac;

    private final byte[] saltBytes;

    private final byte[] derivedPasswordVerifier;

    private final byte[] iv = new byte[AES_BLOCK_SIZE];

    private final byte[] counterBlock = new byte[AES_BLOCK_SIZE];

    /**
     * Counter of the next block, from 1
     */
    private int nonce = 1;

    public CaptureAESEncrypter(char[] password, CaptureAesKeyStrength aesKeyStrength, boolean useUtf8ForPassword) throws CaptureZipException {
        saltBytes = new byte[aesKeyStrength.getSaltLength()];
        new SecureRandom().nextBytes(saltBytes);
        byte[] derivedKey = CaptureAesCipherUtil.derivePasswordBasedKey(saltBytes, password, aesKeyStrength, useUtf8ForPassword);
        derivedPasswordVerifier = CaptureAesCipherUtil.derivePasswordVerifier(derivedKey, aesKeyStrength);
        aesEngine = CaptureAesCipherUtil.getAESEngine(derivedKey, aesKeyStrength);
        mac = CaptureAesCipherUtil.getMacBasedPRF(derivedKey, aesKeyStrength);
    }

    public void encryptData(byte[] buff) throws CaptureZipException {
        encryptData(buff, 0, buff.length);
    }

    /**
     * Encrypts the bytes in place, one block at a time; only the last call of an entry may end with a partial block
     *
     * @throws CaptureZipException If a block cannot be encrypted
     */
    public void encryptData(byte[] buff, int start, int len) throws CaptureZipException {
        for (int j = start; j < start + len; j += AES_BLOCK_SIZE) {
            int blockLength = Math.min(AES_BLOCK_SIZE, start + len - j);
            CaptureAesCipherUtil.prepareBuffAESIVBytes(iv, nonce++);
            aesEngine.processBlock(iv, counterBlock);
            for (int k = 0; k < blockLength; k++) {
                buff[j + k] ^= counterBlock[k];
            }
            mac.update(buff, j, blockLength);
        }
    }

    public byte[] getSaltBytes() {
        return saltBytes;
    }

    public byte[] getDerivedPasswordVerifier() {
        return derivedPasswordVerifier;
    }

    /**
     * @return The first 10 bytes of the HMAC of the encrypted bytes
     */
    public byte[] getFinalMac() {
        return Arrays.copyOf(mac.doFinal(), MAC_LENGTH);
    }
}
