/*
 * Moves whole files into and out of ByteBuffers through a FileChannel, and adds buffer helpers: a
 * CRC32 checksum, copies into new heap buffers and read-only views of a byte span. The String
 * overloads wrap the name in a File and call the File versions. Readers print an IOException and
 * return null, while writers rethrow it as UncheckedIOException.
 */
package fr.pelnenia.impact.core.utils.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.CRC32;

public class ByteBufferTools {

    // BUFFER MANAGERS
    public static ByteBuffer allocateDirectFromFile(String filename) {
        File file = new File(filename);
        return allocateDirectFromFile(file);
    }

    public static ByteBuffer allocateDirectFromFile(File file) {
        try {
            try (FileInputStream fis = new FileInputStream(file)) {
                FileChannel wChannel = fis.getChannel();
                // The buffer is sized to the whole file and filled by one read, then returned
                // without a flip, so callers must flip or rewind before reading.
                ByteBuffer bb = ByteBuffer.allocateDirect((int) wChannel.size());
                wChannel.read(bb);
                return bb;
            }
        } catch (IOException e) {
            System.err.println(e);
        }
        return null;
    }

    public static ByteBuffer allocateFromFile(String filename) {
        File file = new File(filename);
        return allocateFromFile(file);
    }

    public static ByteBuffer allocateFromFile(File file) {
        try {
            try (FileInputStream fis = new FileInputStream(file)) {
                FileChannel wChannel = fis.getChannel();
                ByteBuffer bb = ByteBuffer.allocate((int) wChannel.size());
                wChannel.read(bb);
                return bb;
            }
        } catch (IOException e) {
            System.err.println(e);
        }
        return null;
    }

    public static void writeToFile(String filename, final ByteBuffer bb, boolean append) {
        File file = new File(filename);
        writeToFile(file, bb, append);
    }

    public static void writeToFile(File file, ByteBuffer bb, boolean append) {
        try {
            try (FileOutputStream fso = new FileOutputStream(file, append)) {
                FileChannel wChannel = fso.getChannel();
                // The duplicate shares the bytes but has its own position and limit, so the
                // caller's buffer does not move; rewind makes the write run from index 0 to the
                // limit.
                ByteBuffer bbTmp = bb.duplicate();
                bbTmp.rewind();
                wChannel.write(bbTmp);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeToFile(String filename, final ByteBuffer bb, final int size, boolean append) {
        File file = new File(filename);
        writeToFile(file, bb, size, append);
    }

    public static void writeToFile(File file, final ByteBuffer bb, final int size, boolean append) {
        try {
            try (FileOutputStream fso = new FileOutputStream(file, append)) {
                FileChannel wChannel = fso.getChannel();
                ByteBuffer bbTmp = bb.duplicate();
                bbTmp.rewind();
                // Only the first size bytes are written; size must not exceed the capacity.
                bbTmp.limit(size);
                wChannel.write(bbTmp);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


    // BUFFER TOOLS =====================================================================

    public static String getCrc32(ByteBuffer bb) {
        // Checksums bytes 0 to limit and leaves the position at 0. The hex has no leading zeros.
        bb.rewind();
        byte[] data = new byte[bb.limit()];
        bb.get(data);
        bb.rewind();
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return "0x" + Long.toHexString(crc32.getValue()).toUpperCase();
    }


    public static ByteBuffer clone(ByteBuffer src) {
        // Copies the full capacity whatever the position and limit, then restores both, limit
        // first since a position beyond the limit is rejected. The copy keeps the byte order.
        byte[] data = new byte[src.capacity()];
        int pos = src.position();
        int limit = src.limit();
        src.clear();
        src.get(data);
        src.limit(limit).position(pos);
        ByteBuffer dst = ByteBuffer.wrap(data);
        dst.order(src.order());
        return dst;
    }

    public static ByteBuffer clone(ByteBuffer src, int newCapacity) {
        byte[] data = new byte[newCapacity];
        int pos = src.position();
        int limit = src.limit();
        src.clear();
        // A larger new capacity leaves the tail zero: a capacity 8 source cloned to 16 gives 8
        // copied bytes, then 8 zeros.
        src.get(data, 0, Math.min(newCapacity, src.capacity()));
        src.limit(limit).position(pos);
        ByteBuffer dst = ByteBuffer.wrap(data);
        dst.order(src.order());
        return dst;
    }

    public static ByteBuffer subBufferView(ByteBuffer buffer, int position, int size) {
        ByteBuffer subBuffer = buffer.asReadOnlyBuffer();
        // clear resets position and limit in the view only, so the span counts from index 0 of the
        // whole buffer; position plus size must not exceed capacity.
        subBuffer.clear();
        subBuffer.position(position);
        subBuffer.limit(position + size);
        subBuffer = subBuffer.slice();
        // slice yields a big-endian buffer, so the source order is restored; with position 4 and
        // size 8, view indexes 0 to 7 map to source bytes 4 to 11.
        subBuffer.order(buffer.order());
        return subBuffer;
    }
}
