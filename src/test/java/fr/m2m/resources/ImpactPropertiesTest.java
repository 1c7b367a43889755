/*
 * Checks ImpactProperties and AcquisitionInfoProperties round trips: typed values saved to a file,
 * or to an encrypted zip entry, load back equal. A missing key returns the default passed to the
 * getter. Loading refuses a file without a byte order mark, and a file written by save passes that
 * check.
 */
package fr.m2m.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.zip.CaptureZipParameters;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImpactPropertiesTest {

    @TempDir
    Path dir;

    @Test
    void propertiesSavedToAFileLoadBack() throws Exception {
        // The date is parsed to whole seconds and must come back equal.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 14:15:16");
        ImpactProperties properties = new ImpactProperties();
        properties.setBooleanProperty("flag", true);
        properties.setIntegerProperty("count", 42);
        properties.setDoubleProperty("ratio", 0.25);
        properties.setDateProperty("when", date);
        File file = dir.resolve("impact.properties").toFile();
        properties.save(file);

        ImpactProperties loaded = new ImpactProperties();
        loaded.load(file);
        assertTrue(loaded.getBooleanProperty("flag", false));
        assertEquals(42, loaded.getIntegerProperty("count", 0));
        assertEquals(0.25, loaded.getDoubleProperty("ratio", 0), 0);
        assertEquals(date, loaded.getDateProperty("when", null));
        // A key that was never saved returns the given default, 7.
        assertEquals(7, loaded.getIntegerProperty("missing", 7));
        // The saved text has no # character, so no comment lines are written.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("#"));

        AcquisitionInfoProperties info = new AcquisitionInfoProperties();
        info.setSnapshot(true);
        info.setFMC(true);
        info.setDate(date);
        // The acquisition info overwrites the same file, saved through a Path and loaded through a
        // String path.
        info.save(file.toPath());
        AcquisitionInfoProperties loadedInfo = new AcquisitionInfoProperties();
        loadedInfo.load(file.getPath());
        assertTrue(loadedInfo.isSnapshot());
        assertTrue(loadedInfo.hasFMC());
        // Envelope was never set and reads false.
        assertFalse(loadedInfo.isEnvelope());
        assertEquals(date, loadedInfo.getDate());
    }

    @Test
    void fileWithoutByteOrderMarkIsRefused() throws IOException {
        File file = dir.resolve("plain.properties").toFile();
        Files.write(file.toPath(), "key=value\n".getBytes(StandardCharsets.UTF_8));
        // Plain UTF-8 text without a byte order mark throws ImpactPropertiesCorruptedException on
        // load.
        assertThrows(ImpactPropertiesCorruptedException.class, () -> new ImpactProperties().load(file));
    }

    @Test
    void propertiesSavedToAnEncryptedEntryLoadBack() throws IOException {
        File archive = Files.createFile(dir.resolve("data.zip")).toFile();
        CaptureZipParameters parameters = new CaptureZipParameters();
        parameters.setEncryptFiles(true);
        CaptureZipFileEntry entry = new CaptureZipFileEntry(archive, "acquisition.properties", parameters);
        AcquisitionInfoProperties info = new AcquisitionInfoProperties();
        info.setSnapshot(true);
        // The generic typed setters also work on the acquisition subclass, next to its own flags.
        info.setIntegerProperty("frames", 12);
        info.save(entry);

        AcquisitionInfoProperties loaded = new AcquisitionInfoProperties();
        // Loading reads through the same encrypted entry.
        loaded.load(entry);
        assertTrue(loaded.isSnapshot());
        assertEquals(12, loaded.getIntegerProperty("frames", 0));
    }
}
