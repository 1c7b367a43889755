/*
 * Contract for a keyed function: init with a key, then outputs of getHLen bytes.
 */
package fr.m2m.capture.zip.crypto;

public interface PRF {
    void init(byte[] key);

    byte[] doFinal(byte[] data);

    int getHLen();
}
