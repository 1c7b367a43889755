/*
 * Checks entries of a zip archive on disk, written and read through CaptureZipFileEntry with or
 * without encryption. Every test writes into a fresh empty archive in its own temporary directory.
 * It then reads back through new entry objects for the same archive and name, so nothing carries
 * over in memory between writing and reading. Contents come from a Random seeded with the size, so
 * the expected bytes are regenerated at check time instead of stored. Beyond round trips, the
 * tests cover plain zips readable by java.util.zip, seekable binary channels, deletion,
 * replacement of a rewritten entry and refusal of a wrong password.
 */
package fr.m2m.resources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipException;
import fr.m2m.capture.zip.CaptureZipIOUtil;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.capture.zip.crypto.CaptureAesKeyStrength;
import fr.pelnenia.impact.core.utils.io.ImpactIOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureZipFileEntryTest {

    @TempDir
    Path dir;

    /**
     * Only the encryption flag is set; all other parameters keep their defaults.
     */
    static CaptureZipParameters parameters(boolean encrypted) {
        CaptureZipParameters parameters = new CaptureZipParameters();
        parameters.setEncryptFiles(encrypted);
        return parameters;
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes equal sizes give equal bytes, which the read checks rely on.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    static void write(IEntry entry, byte[] data) throws IOException {
        // The entry is only checked after try-with-resources has closed the stream.
        try (OutputStream os = entry.create()) {
            // odd-sized pieces, so the encryption buffers blocks across writes
            for (int off = 0; off < data.length; off += 7) {
                os.write(data, off, Math.min(7, data.length - off));
            }
        }
    }

    static byte[] read(IEntry entry) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = entry.read()) {
            ImpactIOUtils.copyStream(is, out);
        }
        return out.toByteArray();
    }

    File newArchive() throws IOException {
        // createFile fails if the file already exists, so each test calls this once; the file
        // starts empty and entries are added to it.
        return Files.createFile(dir.resolve("data.zip")).toFile();
    }

    @Test
    void plainEntriesAreWrittenAndReadBackAsAStandardZip() throws IOException {
        File archive = newArchive();
        for (int i = 0; i < 3; i++) {
            CaptureZipFileEntry entry = new CaptureZipFileEntry(archive, "dir/entry" + i + ".txt", parameters(false));
            // Before its first write the entry name does not exist in the archive; after the write
            // it does.
            assertFalse(entry.exists());
            write(entry, ("content " + i).getBytes(StandardCharsets.UTF_8));
            assertTrue(entry.exists());
        }
        for (int i = 0; i < 3; i++) {
            assertEquals("content " + i, new String(read(new CaptureZipFileEntry(archive, "dir/entry" + i + ".txt", parameters(false))), StandardCharsets.UTF_8));
        }
        // The standard library's ZipFile opens the result and sees all three entries, so plain
        // entries use the ordinary zip format.
        try (ZipFile zip = new ZipFile(archive)) {
            assertEquals(3, zip.size());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImpactIOUtils.copyStream(zip.getInputStream(zip.getEntry("dir/entry1.txt")), out);
            assertEquals("content 1", out.toString("UTF-8"));
        }
    }

    @Test
    void encryptedEntriesReadBackAtBlockAndBufferBoundaries() throws IOException {
        File archive = newArchive();
        // Sizes sit around the 16-byte block size and around 1024 bytes, with 0 for an empty entry
        // and 16400 for a large one.
        int[] sizes = { 0, 1, 15, 16, 17, 1023, 1025, 16400 };
        for (int size : sizes) {
            write(new CaptureZipFileEntry(archive, "e" + size, parameters(true)), randomBytes(size));
        }
        CaptureZipParameters aes128 = parameters(true);
        aes128.setAesKeyStrength(CaptureAesKeyStrength.KEY_STRENGTH_128);
        // This entry uses a 128-bit key and is read back below with parameters that leave the
        // strength unset.
        write(new CaptureZipFileEntry(archive, "aes128", aes128), randomBytes(33));

        for (int size : sizes) {
            assertArrayEquals(randomBytes(size), read(new CaptureZipFileEntry(archive, "e" + size, parameters(true))), "size " + size);
        }
        assertArrayEquals(randomBytes(33), read(new CaptureZipFileEntry(archive, "aes128", parameters(true))));
        CaptureFileHeader header = CaptureZipIOUtil.getFileHeader(ImpactIOUtils.getCaptureZipModel(archive, CaptureZipConstants.zipConfig), "e17");
        // salt, password verifier, data and MAC
        assertEquals(16 + 2 + 17 + 10, header.getCompressedSize());
    }

    @Test
    void binaryChannelsWriteAndSeek() throws IOException {
        File archive = newArchive();
        byte[] data = randomBytes(3000);
        // The same checks run once encrypted and once plain, under different entry names in the
        // one archive.
        for (boolean encrypted : new boolean[] { true, false }) {
            CaptureZipFileEntry entry = new CaptureZipFileEntry(archive, "binary" + encrypted, parameters(encrypted));
            try (WritableByteChannel channel = entry.createBinary()) {
                channel.write(ByteBuffer.wrap(data));
            }
            try (SeekableByteChannel channel = entry.readBinary()) {
                // size reports the plain length, 3000, in both modes.
                assertEquals(3000, channel.size());
                // exactly the 1024 cached bytes, then a seek into the middle of the next block
                assertEquals(1024, channel.read(ByteBuffer.allocate(1024)));
                channel.position(1024 + 5);
                ByteBuffer next = ByteBuffer.allocate(20);
                channel.read(next);
                assertArrayEquals(Arrays.copyOfRange(data, 1029, 1049), next.array(), "encrypted " + encrypted);
                channel.position(1500 + 5);
                ByteBuffer buffer = ByteBuffer.allocate(40);
                assertEquals(40, channel.read(buffer));
                assertArrayEquals(Arrays.copyOfRange(data, 1505, 1545), buffer.array(), "encrypted " + encrypted);
                // After reading 40 bytes from 1505, the position is 1545.
                assertEquals(1545, channel.position());
                channel.position(2990);
                // Only 10 bytes remain after 2990, so a 40-byte read returns 10 and the next read
                // returns -1 at the end.
                assertEquals(10, channel.read(ByteBuffer.allocate(40)));
                assertEquals(-1, channel.read(ByteBuffer.allocate(40)));
            }
        }
    }

    @Test
    void deleteRemovesOnlyTheNamedEntry() throws IOException {
        File archive = newArchive();
        for (int i = 0; i < 3; i++) {
            // Entries e0 and e1 are plain and e2 is encrypted, with sizes 100, 101 and 102.
            write(new CaptureZipFileEntry(archive, "e" + i, parameters(i == 2)), randomBytes(100 + i));
        }
        long sizeBefore = archive.length();
        new CaptureZipFileEntry(archive, "e1", parameters(false)).delete();

        // Removing e1 shrinks the file, while the entries on either side stay readable.
        assertTrue(archive.length() < sizeBefore);
        assertFalse(new CaptureZipFileEntry(archive, "e1", parameters(false)).exists());
        assertArrayEquals(randomBytes(100), read(new CaptureZipFileEntry(archive, "e0", parameters(false))));
        assertArrayEquals(randomBytes(102), read(new CaptureZipFileEntry(archive, "e2", parameters(true))));

        byte[] bytes = Files.readAllBytes(archive.toPath());
        // Deleting a name that is not in the archive leaves every byte of the file unchanged.
        new CaptureZipFileEntry(archive, "missing", parameters(false)).delete();
        assertArrayEquals(bytes, Files.readAllBytes(archive.toPath()));
    }

    @Test
    void entryWrittenAgainReplacesTheOldOne() throws IOException {
        File archive = newArchive();
        write(new CaptureZipFileEntry(archive, "e", parameters(true)), "old".getBytes(StandardCharsets.UTF_8));
        write(new CaptureZipFileEntry(archive, "other", parameters(false)), "other".getBytes(StandardCharsets.UTF_8));
        // Rewriting e after another entry was added replaces it rather than adding a second e.
        write(new CaptureZipFileEntry(archive, "e", parameters(true)), "new content".getBytes(StandardCharsets.UTF_8));

        assertEquals("new content", new String(read(new CaptureZipFileEntry(archive, "e", parameters(true))), StandardCharsets.UTF_8));
        assertEquals("other", new String(read(new CaptureZipFileEntry(archive, "other", parameters(false))), StandardCharsets.UTF_8));
        CaptureZipModel model = ImpactIOUtils.getCaptureZipModel(archive, CaptureZipConstants.zipConfig);
        // Only two headers, e and other, remain in the central directory.
        assertEquals(2, model.getCentralDirectory().getFileHeaders().size());
    }

    @Test
    void wrongPasswordIsRefused() throws IOException {
        File archive = newArchive();
        write(new CaptureZipFileEntry(archive, "e", parameters(true)), randomBytes(20));
        CaptureFileHeader header = CaptureZipIOUtil.getFileHeader(ImpactIOUtils.getCaptureZipModel(archive, CaptureZipConstants.zipConfig), "e");
        // Starts past the local header's fixed 30 bytes and the file name, then 11 more bytes.
        long offset = header.getOffsetLocalHeader() + 30 + header.getFileNameLength() + 11;
        try (FileChannel channel = FileChannel.open(archive.toPath(), StandardOpenOption.READ)) {
            // Building the decrypting channel with a different password throws CaptureZipException
            // at construction, before any read.
            assertThrows(CaptureZipException.class, () -> new CaptureDecryptionSeekableByteChannel(channel, offset,
                    header.getUncompressedSize(), header.getAesExtraDataRecord(), "not the password".toCharArray(), 16));
        }
    }
}
