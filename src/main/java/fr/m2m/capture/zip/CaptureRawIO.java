/*
 * Packs and unpacks little-endian integers of 2, 4 and 8 bytes; each wider method makes two calls
 * to the next narrower one, low half first.
 */
package fr.m2m.capture.zip;

/**
 * Little-endian reads and writes of the ZIP format's fields in byte arrays.
 */
public class CaptureRawIO {

    public int readShortLittleEndian(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    /**
     * @return The unsigned 4-byte value
     */
    public long readIntLittleEndian(byte[] b, int off) {
        // Widening the high half to long before the shift keeps the result unsigned: bytes 0x50
        // 0x4b 0x03 0x04 give 0x04034b50.
        return readShortLittleEndian(b, off) | (long) readShortLittleEndian(b, off + 2) << 16;
    }

    public long readLongLittleEndian(byte[] b, int off) {
        return readIntLittleEndian(b, off) | readIntLittleEndian(b, off + 4) << 32;
    }

    public void writeShortLittleEndian(byte[] b, int off, int value) {
        b[off] = (byte) value;
        b[off + 1] = (byte) (value >>> 8);
    }

    public void writeIntLittleEndian(byte[] b, int off, long value) {
        // The int cast drops the upper 32 bits, and the short write keeps only the low 16 of what
        // remains.
        writeShortLittleEndian(b, off, (int) value);
        writeShortLittleEndian(b, off + 2, (int) (value >>> 16));
    }

    public void writeLongLittleEndian(byte[] b, int off, long value) {
        writeIntLittleEndian(b, off, value);
        writeIntLittleEndian(b, off + 4, value >>> 32);
    }
}
