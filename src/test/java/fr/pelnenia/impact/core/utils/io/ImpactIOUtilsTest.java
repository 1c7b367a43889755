/*
 * Checks ImpactIOUtils against a temporary directory. It copies and deletes directories and files,
 * lists files by suffix and sorts them by date, and copies streams between plain files and entries
 * of a capture zip archive, with or without encryption. It reads the zip model of missing, empty
 * and non-zip files, and deletes an entry from a Zip64 archive. Helpers write and read UTF-8 text
 * and open an entry by name with its encryption flag. Reads must use the same name and flag that
 * the writes used.
 */
package fr.pelnenia.impact.core.utils.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.resources.CaptureHeaderWriter;
import fr.m2m.resources.CaptureZipFileEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImpactIOUtilsTest {

    /**
     * JUnit sets a fresh directory here for each test and removes it afterward, so the tests share
     * no files.
     */
    @TempDir
    Path dir;

    /**
     * Creates the parent directories first, so nested paths such as "sub/b.zip" can be written in
     * one call.
     */
    static void writeText(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Copies the entry's stream into memory; try-with-resources closes the stream even if the copy
     * fails.
     */
    static String readText(CaptureZipFileEntry entry) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream is = entry.read()) {
            ImpactIOUtils.copyStream(is, out);
        }
        return out.toString("UTF-8");
    }

    /**
     * Builds a new entry object on each call; the encryption flag is the only parameter changed
     * from the defaults.
     */
    static CaptureZipFileEntry entry(File archive, String name, boolean encrypted) {
        CaptureZipParameters parameters = new CaptureZipParameters();
        parameters.setEncryptFiles(encrypted);
        return new CaptureZipFileEntry(archive, name, parameters);
    }

    @Test
    void directoriesAndFilesAreCopiedAndDeleted() throws IOException {
        File src = dir.resolve("src").toFile();
        writeText(new File(src, "a.txt"), "a");
        writeText(new File(src, "sub/b.zip"), "b");

        File copy = dir.resolve("out/copy").toFile();
        // Copying with overwrite off into a new destination works, and repeating it throws because
        // the destination exists. With overwrite on, the copy succeeds both into an existing empty
        // directory and over the earlier copy, whose a.txt becomes "a2".
        ImpactIOUtils.copyDir(src, copy, false);
        assertEquals("b", readText(new File(copy, "sub/b.zip")));
        assertThrows(FileAlreadyExistsException.class, () -> ImpactIOUtils.copyDir(src, copy, false));
        writeText(new File(src, "a.txt"), "a2");
        File emptyDir = dir.resolve("out/empty").toFile();
        emptyDir.mkdirs();
        ImpactIOUtils.copyDir(src, emptyDir, true);
        assertEquals("a2", readText(new File(emptyDir, "a.txt")));
        ImpactIOUtils.copyDir(src, copy, true);
        assertEquals("a2", readText(new File(copy, "a.txt")), "files of a filled destination are overwritten");

        File target = dir.resolve("target").toFile();
        target.mkdirs();
        // When the target is a directory, the file is copied into it under its own name. With
        // overwrite off, a second copy throws. A directory given as the source throws a
        // RuntimeException.
        ImpactIOUtils.copyFile(new File(src, "a.txt"), target);
        assertEquals("a2", readText(new File(target, "a.txt")));
        assertThrows(FileAlreadyExistsException.class, () -> ImpactIOUtils.copyFile(new File(src, "a.txt"), target, false));
        assertThrows(RuntimeException.class, () -> ImpactIOUtils.copyFile(src, target, true));

        // copyDirectory puts the source's contents directly under the new directory, while
        // copyDirectoryToDirectory nests them under a subdirectory named after the source ("src").
        ImpactIOUtils.copyDirectory(src, dir.resolve("dup").toFile());
        assertEquals("b", readText(dir.resolve("dup/sub/b.zip").toFile()));
        ImpactIOUtils.copyDirectoryToDirectory(src, target);
        assertEquals("b", readText(new File(target, "src/sub/b.zip")));

        // The suffix is given without a dot. A missing directory gives an empty array rather than
        // null, and a null array gives an empty name list.
        assertEquals(Arrays.asList("b.zip"), ImpactIOUtils.toNameList(ImpactIOUtils.getFilesWithSuffix(new File(src, "sub"), "zip")));
        assertEquals(0, ImpactIOUtils.getFilesWithSuffix(new File(src, "missing"), "zip").length);
        assertTrue(ImpactIOUtils.toNameList(null).isEmpty());

        File older = new File(src, "a.txt");
        File newer = new File(src, "sub/b.zip");
        // a.txt gets the earlier timestamp, so sorting the array given newest first returns the
        // oldest first.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        File[] sorted = ImpactIOUtils.sortFilesByLastModified(new File[] { newer, older });
        assertEquals(Arrays.asList("a.txt", "b.zip"), ImpactIOUtils.toNameList(sorted));

        // The target still holds the nested src copy when it is deleted, so the delete works on a
        // non-empty directory. A null argument is ignored.
        ImpactIOUtils.deleteDirOrFile(new File(target, "a.txt"));
        ImpactIOUtils.deleteDirOrFile(target);
        ImpactIOUtils.deleteDirOrFile(null);
        assertFalse(target.exists());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The returned count is the number of bytes copied, 5 for "bytes".
        assertEquals(5, ImpactIOUtils.copyStream(new ByteArrayInputStream("bytes".getBytes(StandardCharsets.UTF_8)), out));
        assertEquals("bytes", out.toString("UTF-8"));
    }

    @Test
    void streamsAreCopiedBetweenFilesAndEntries() throws IOException {
        // The archive starts as an empty file before any entry is written.
        File archive = Files.createFile(dir.resolve("data.zip")).toFile();
        File source = dir.resolve("source.txt").toFile();
        writeText(source, "from a file");

        // 11 is the length of "from a file". Reading the encrypted entry with its flag set brings
        // back the original text, so encryption does not show once the entry is read.
        assertEquals(11, ImpactIOUtils.copyStream(source, entry(archive, "plain", false)));
        ImpactIOUtils.copyStream(entry(archive, "plain", false), entry(archive, "encrypted", true));
        File back = dir.resolve("back.txt").toFile();
        ImpactIOUtils.copyStream(entry(archive, "encrypted", true), back);
        assertEquals("from a file", readText(back));

        // A missing source entry returns 0 and creates no destination entry.
        assertEquals(0, ImpactIOUtils.copyStreamIfExists(entry(archive, "missing", false), entry(archive, "copy", false)));
        assertFalse(entry(archive, "copy", false).exists());
        ImpactIOUtils.copyStreamIfExists(entry(archive, "encrypted", true), entry(archive, "copy", false));
        assertEquals("from a file", readText(entry(archive, "copy", false)));
    }

    @Test
    void zipModelOfMissingEmptyAndForeignFiles() throws IOException {
        // A missing file gives null. An empty file and plain text both give a model with no
        // headers and a central directory offset of 0, still tied to the file.
        assertNull(ImpactIOUtils.getCaptureZipModel(dir.resolve("missing.zip").toFile(), CaptureZipConstants.zipConfig));
        File empty = Files.createFile(dir.resolve("empty.zip")).toFile();
        File text = dir.resolve("text.zip").toFile();
        writeText(text, "This is a text file and no archive at all.\n");
        for (File file : new File[] { empty, text }) {
            CaptureZipModel model = ImpactIOUtils.getCaptureZipModel(file, CaptureZipConstants.zipConfig);
            assertTrue(model.getCentralDirectory().getFileHeaders().isEmpty());
            assertEquals(0, model.getEndOfCentralDirectoryRecord().getOffsetOfStartOfCentralDirectory());
            assertEquals(file, model.getZipFile());
        }
    }

    @Test
    void deleteEntriesKeepsZip64RecordsRight() throws IOException {
        // Writes three small entries, e0 to e2, one after another, so their local headers follow
        // one another in the file.
        File archive = Files.createFile(dir.resolve("data.zip")).toFile();
        for (int i = 0; i < 3; i++) {
            try (OutputStream os = entry(archive, "e" + i, false).create()) {
                os.write(("entry number " + i).getBytes(StandardCharsets.UTF_8));
            }
        }
        // The archive is marked as Zip64, and its end records are rewritten from the central
        // directory offset, so the reread model is in Zip64 format.
        CaptureZipModel model = ImpactIOUtils.getCaptureZipModel(archive, CaptureZipConstants.zipConfig);
        model.setZip64Format(true);
        try (FileChannel channel = FileChannel.open(archive.toPath(), StandardOpenOption.WRITE)) {
            channel.position(model.getEndOfCentralDirectoryRecord().getOffsetOfStartOfCentralDirectory());
            new CaptureHeaderWriter().finalizeZipFile(model, channel, CaptureZipConstants.CAPTURE_ZIP_DEFAULT_CHARSET);
        }
        model = ImpactIOUtils.getCaptureZipModel(archive, CaptureZipConstants.zipConfig);
        assertTrue(model.isZip64Format());
        // The gap between e1's and e2's local header offsets is the number of bytes e1 takes up,
        // which removing it should free.
        long e2Offset = model.getCentralDirectory().getFileHeaders().get(2).getOffsetLocalHeader();
        long e1Length = e2Offset - model.getCentralDirectory().getFileHeaders().get(1).getOffsetLocalHeader();
        long centralDirectoryBefore = model.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber();

        // The model passed in is the one read just before, with e1 still listed.
        ImpactIOUtils.deleteEntries(archive, model, Arrays.asList("e1"));

        model = ImpactIOUtils.getCaptureZipModel(archive, CaptureZipConstants.zipConfig);
        assertTrue(model.isZip64Format());
        List<CaptureFileHeader> headers = model.getCentralDirectory().getFileHeaders();
        assertEquals(2, headers.size());
        // After deletion, the Zip64 count is 2. The central directory and e2's local header have
        // both moved back by e1's length, in the header and in its Zip64 extended info alike.
        assertEquals(2, model.getZip64EndOfCentralDirectoryRecord().getTotalNumberOfEntriesInCentralDirectory());
        assertEquals(centralDirectoryBefore - e1Length, model.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber());
        assertEquals(e2Offset - e1Length, headers.get(1).getOffsetLocalHeader());
        assertEquals(e2Offset - e1Length, headers.get(1).getZip64ExtendedInfo().getOffsetLocalHeader());
        assertEquals("entry number 0", readText(entry(archive, "e0", false)));
        assertEquals("entry number 2", readText(entry(archive, "e2", false)));
        // java.util.zip.ZipFile also opens the result and lists e0 and e2 in order, so the
        // rewritten file is a valid zip outside the capture library.
        try (ZipFile zip = new ZipFile(archive)) {
            assertArrayEquals(new String[] { "e0", "e2" }, zip.stream().map(e -> e.getName()).toArray());
        }
    }
}
