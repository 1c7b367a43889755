/*
 * Reads a packed byte array as a read-only boolean list, one bit per element, with its length
 * supplied separately.
 */
package fr.m2m.capture.collection.list.array;

import fr.m2m.capture.collection.list.BooleanList;

public class BitFieldArrayList implements BooleanList {

    private final byte values[];
    private final int  size;

    public BitFieldArrayList(byte[] values, int size) {
        this.values = values;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean get(int index) {
        // Index 10 tests mask 0x04 in byte 1, counting from the low bit; a byte past the array's
        // end reads as false.
        int byteIndex = index / 8;
        int bitIndex = index % 8;
        byte flag = (byte) (1 << bitIndex);
        if (byteIndex < values.length) {
            return (values[byteIndex] & flag) == flag;
        } else {
            return false;
        }
    }
}
