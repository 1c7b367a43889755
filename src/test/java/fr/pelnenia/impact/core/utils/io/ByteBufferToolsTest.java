/*
 * Checks ByteBufferTools. It reads a file into a heap or direct buffer (a missing file gives
 * null), writes a buffer to a file by replacing or appending it, optionally limited to a size, and
 * formats a CRC-32 as a hex string. It also makes independent copies that can be resized and
 * read-only views of part of a buffer. Every test uses the same nine ASCII digits. A helper reads
 * a buffer's whole capacity without disturbing it, so the assertions can see bytes past the limit
 * and also check that positions and limits were left as they were.
 */
package fr.pelnenia.impact.core.utils.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ByteBufferToolsTest {

    /**
     * Nine bytes, so buffers wrapped around or read from this data have a capacity of 9.
     */
    private static final byte[] DATA = "123456789".getBytes(StandardCharsets.US_ASCII);

    /**
     * Reads through a duplicate that has been cleared, so it covers index 0 up to the capacity
     * (past the limit as well) and leaves the caller's position and limit unchanged.
     */
    private static byte[] content(ByteBuffer bb) {
        byte[] bytes = new byte[bb.capacity()];
        ByteBuffer view = bb.duplicate();
        view.clear();
        view.get(bytes);
        return bytes;
    }

    @Test
    void fileReadIntoBufferAndWrittenBack(@TempDir Path dir) throws Exception {
        File in = Files.write(dir.resolve("in.bin"), DATA).toFile();
        ByteBuffer bb = ByteBufferTools.allocateFromFile(in.getPath());
        assertArrayEquals(DATA, content(bb));
        ByteBuffer direct = ByteBufferTools.allocateDirectFromFile(in);
        assertTrue(direct.isDirect());
        assertArrayEquals(DATA, content(direct));

        File out = dir.resolve("out.bin").toFile();
        // The first write with append off creates the file, and the append write adds the direct
        // buffer after it. Writing bb again still gives all nine bytes, and with append off it
        // replaces the eighteen.
        ByteBufferTools.writeToFile(out.getPath(), bb, false);
        ByteBufferTools.writeToFile(out, direct, true);
        assertEquals("123456789123456789", new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
        ByteBufferTools.writeToFile(out.getPath(), bb, false);
        assertArrayEquals(DATA, Files.readAllBytes(out.toPath()), "no append: replaced");

        // CRC-32 check value of "123456789"
        assertEquals("0xCBF43926", ByteBufferTools.getCrc32(bb));
    }

    @Test
    void writeWithSizeAndMissingFile(@TempDir Path dir) throws Exception {
        ByteBuffer bb = ByteBuffer.wrap(DATA);
        // The position is 7, yet a size of 4 writes "1234": the write starts at index 0 and leaves
        // the position at 7.
        bb.position(7);
        File out = dir.resolve("part.bin").toFile();
        ByteBufferTools.writeToFile(out.getPath(), bb, 4, false);
        assertEquals("1234", new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
        ByteBufferTools.writeToFile(out, bb, 2, true);
        assertEquals("123412", new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
        assertEquals(7, bb.position(), "source buffer untouched");

        // Both the File and the String overloads return null for a missing file; neither throws.
        assertNull(ByteBufferTools.allocateFromFile(dir.resolve("missing.bin").toFile()));
        assertNull(ByteBufferTools.allocateDirectFromFile(dir.resolve("missing.bin").toString()));
    }

    @Test
    void crcCloneAndSubBufferView() {
        // The checksum starts at index 0 whatever the position, and afterward the position is 0.
        ByteBuffer src = ByteBuffer.wrap(DATA.clone()).order(ByteOrder.LITTLE_ENDIAN);
        src.position(5);
        assertEquals("0xCBF43926", ByteBufferTools.getCrc32(src));
        assertEquals(0, src.position(), "getCrc32 rewinds");
        // The expected text is "0x" followed by uppercase hex digits.
        assertEquals("0x" + Long.toHexString(0xD202EF8DL).toUpperCase(), ByteBufferTools.getCrc32(ByteBuffer.allocate(1)));
        // Capacity 16 with the limit at 9: the CRC stops at the limit, and the single-argument
        // clone keeps all 16 bytes, including the zeros past the limit. A size of 12 sets the
        // copy's capacity, and the source limit stays at 9.
        ByteBuffer partly = ByteBuffer.allocate(16);
        partly.put(DATA).flip();
        assertEquals("0xCBF43926", ByteBufferTools.getCrc32(partly), "the bytes up to the limit");
        assertArrayEquals(Arrays.copyOf(DATA, 16), content(ByteBufferTools.clone(partly)));
        assertArrayEquals(Arrays.copyOf(DATA, 12), content(ByteBufferTools.clone(partly, 12)));
        assertEquals(9, partly.limit());

        src.position(5);
        // The clone is a separate buffer with position 0, the full content and the same byte
        // order. The source stays at position 5, and writing to the copy does not change the
        // source.
        ByteBuffer copy = ByteBufferTools.clone(src);
        assertNotSame(src, copy);
        assertArrayEquals(DATA, content(copy));
        assertEquals(0, copy.position());
        assertEquals(5, src.position());
        assertEquals(ByteOrder.LITTLE_ENDIAN, copy.order());
        copy.put(0, (byte) 'X');
        assertEquals('1', src.get(0), "clone is a copy");

        // A larger size pads with zeros (12 bytes), a smaller one cuts to the first bytes (4).
        // Neither moves the source, and the order is kept.
        ByteBuffer grown = ByteBufferTools.clone(src, 12);
        assertArrayEquals(Arrays.copyOf(DATA, 12), content(grown));
        assertArrayEquals(Arrays.copyOf(DATA, 4), content(ByteBufferTools.clone(src, 4)));
        assertEquals(5, src.position());
        assertEquals(ByteOrder.LITTLE_ENDIAN, grown.order());

        // The view starts at index 6 even though the source limit is also 6, and the view's 3
        // bytes are '7', '8' and '9'. With little-endian order, the short at index 1 has '8' as
        // its low byte and '9' as its high byte.
        src.limit(6);
        ByteBuffer view = ByteBufferTools.subBufferView(src, 6, 3);
        assertEquals(3, view.capacity());
        assertEquals(0, view.position());
        assertEquals(ByteOrder.LITTLE_ENDIAN, view.order());
        assertEquals(('9' << 8) | '8', view.getShort(1));
        assertTrue(view.isReadOnly());
        assertThrows(ReadOnlyBufferException.class, () -> view.put(0, (byte) 0));
        assertEquals(5, src.position());
        assertEquals(6, src.limit());
        // The source limit is restored before the absolute put at index 6; that byte then shows up
        // at index 0 of the view.
        src.limit(9).position(5);
        src.put(6, (byte) 'Z');
        assertEquals('Z', view.get(0), "a view, not a copy");
    }
}
