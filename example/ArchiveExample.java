/*
 * Runs the archive API end to end on one temporary file. Two CaptureZipFileEntry objects point at
 * the same archive under different names, and only one has encryption switched on in its
 * parameters. The properties are written through save, and a fresh AcquisitionInfoProperties
 * instance reads the same entry back through load, so what is printed is what load restores rather
 * than the values set on info.
 */
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.resources.AcquisitionInfoProperties;
import fr.m2m.resources.CaptureZipFileEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/**
 * Plays the library's caller: writes an AES-encrypted and a plain entry into a new archive, reads them back, then
 * deletes the plain entry.
 */
public class ArchiveExample {

  public static void main(String[] args) throws Exception {
    File archive = Files.createTempDirectory("archive-example").resolve("example.zip").toFile();
    archive.createNewFile(); // an empty file is a new archive

    CaptureZipParameters encrypted = new CaptureZipParameters();
    encrypted.setEncryptFiles(true);
    // Encryption is chosen by the parameters object passed here, while the entry name is given
    // separately as its own argument.
    CaptureZipFileEntry infoEntry = new CaptureZipFileEntry(archive, "acquisition.properties", encrypted);
    AcquisitionInfoProperties info = new AcquisitionInfoProperties();
    info.setSnapshot(true);
    info.setDate(new Date());
    info.setFMC(true);
    info.save(infoEntry);

    CaptureZipFileEntry textEntry = new CaptureZipFileEntry(archive, "notes.txt", new CaptureZipParameters());
    // Closing the stream at the end of this block ends the write before either entry is read back
    // below.
    try (OutputStream os = textEntry.create()) {
      os.write("A line of plain text.\n".getBytes(StandardCharsets.UTF_8));
    }

    AcquisitionInfoProperties readInfo = new AcquisitionInfoProperties();
    readInfo.load(infoEntry);
    System.out.println("Encrypted entry " + infoEntry.getEntryName() + ": snapshot=" + readInfo.isSnapshot() + ", date="
        + readInfo.getDate() + ", fmc=" + readInfo.hasFMC());
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(textEntry.read(), StandardCharsets.UTF_8))) {
      System.out.println("Plain entry " + textEntry.getEntryName() + ": " + reader.readLine());
    }

    textEntry.delete();
    System.out.println("After delete, " + textEntry.getEntryName() + " exists: " + textEntry.exists());
  }
}
