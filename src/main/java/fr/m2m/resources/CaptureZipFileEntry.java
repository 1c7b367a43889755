/*
 * Exposes one named entry inside a ZIP-based archive file as streams and channels for reading,
 * writing and deleting it. Each operation first reloads the zip model from the archive through
 * ImpactIOUtils. It then opens a FileChannel with retries and wraps it. Writes go through a
 * CaptureEntryWritableByteChannel, using the shared zipParameters with the entry name stamped on.
 * Reads find the entry's file header and wrap the channel in a decrypting or plain seekable
 * channel that starts at the entry data. The cached zipModel is the only mutable state, and
 * exists() loads it only when it is still null.
 */
package fr.m2m.resources;

import fr.pelnenia.impact.core.utils.io.ImpactIOUtils;
import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipIOUtil;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.capture.zip.crypto.CaptureAESExtraDataRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;

/**
 * {@link IEntry} which is a file within the ImpactData.
 * 
 *
 */
public class CaptureZipFileEntry implements IEntry {
  /**
   * Archive on disk that holds every entry; a null or missing file makes exists() report false
   * instead of throwing.
   */
  private final File impactDataFile;

  private final String fileName;

  private final CaptureZipParameters zipParameters;

  /**
   * Not final because most operations replace it with a freshly loaded model; it is null when
   * loading failed in the constructor.
   */
  private CaptureZipModel zipModel;

  /**
   * Creates an {@link IEntry} instance for a File in the given ImpactData. If no such file exists within the ImpactData,
   * one will be created if it doesn't exist and is {@link #create() written to}.
   * 
   * @param file The impactData file.
   * @param fileName The File name.
   * @param zipParameters The zip parameters in case the File needs to be created inside the ZIP file.
   */
  public CaptureZipFileEntry(File file, String fileName, CaptureZipParameters zipParameters) {
    this.impactDataFile = file;
    this.fileName = fileName;
    try {
      // A load failure here is not fatal: zipModel stays null and exists() tries the load again
      // later.
      this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
    } catch (IOException e) {
      this.zipModel = null;
    }
    this.zipParameters = zipParameters;
  }

  @Override
  public boolean exists() {
    try {
      if (this.impactDataFile == null || !this.impactDataFile.exists()) {
        return false;
      }

      // Lazy retry of the load that the constructor may have failed, so an archive created after
      // construction can still be found.
      if (this.zipModel == null) {
        this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
      }
      if (this.zipModel == null) {
        return false;
      }

      // Get the file header corresponding to the fileName
      CaptureFileHeader fileHeader = CaptureZipIOUtil.getFileHeader(this.zipModel, this.fileName);

      return fileHeader != null;
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public OutputStream create() throws IOException {
    this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
    FileChannel fileChannel = tryAndGetFileChannel(this.impactDataFile, StandardOpenOption.WRITE);

    // This mutates the caller's CaptureZipParameters instance, so if one instance is shared by
    // several entries, the name set by the latest create wins.
    this.zipParameters.setFileNameInZip(this.fileName);
    CaptureEntryWritableByteChannel channel = new CaptureEntryWritableByteChannel(fileChannel, CaptureZipConstants.PASSWORD,
        zipParameters, this.zipModel, 16);

    return new OutputStream() {

      @Override
      public void write(int b) throws IOException {
        // A single byte goes through the array overload, so each call becomes a separate one-byte
        // channel write.
        this.write(new byte[] { (byte) b });
      }

      @Override
      public void write(byte[] b) throws IOException {
        this.write(b, 0, b.length);
      }

      @Override
      public void write(byte[] b, int off, int len) throws IOException {
        channel.write(ByteBuffer.wrap(b, off, len));
      }

      @Override
      public void close() throws IOException {
        // closeEntry runs before close, and the finally block still closes the channel when
        // closeEntry throws.
        try {
          channel.closeEntry();
        } finally {
          channel.close();
        }
      }
    };
  }

  @Override
  public InputStream read() throws IOException {
    this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
    FileChannel fileChannel = tryAndGetFileChannel(this.impactDataFile, StandardOpenOption.READ);
    CaptureFileHeader fileHeader = CaptureZipIOUtil.getFileHeader(this.zipModel, this.fileName);
    // The channel is closed before throwing so a missing entry does not leave the archive file
    // handle open.
    if (fileHeader == null) {
      fileChannel.close();
      throw new FileNotFoundException(this.fileName);
    }

    int fileNameLength = fileHeader.getFileNameLength();
    long uncompressedSize = fileHeader.getUncompressedSize();
    SeekableByteChannel seekableByteChannel;
    // Data starts after the 30-byte local file header and the file name, plus an 11-byte AES extra field when encrypted
    if (fileHeader.isEncrypted()) {
      // Example with the 30 and 11 byte lengths: a local header at offset 1000 and a 10-character
      // name give data at 1000 + 30 + 10 + 11 = 1051 when encrypted, and 1040 in the plain branch.
      int offsetHead = CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH + fileNameLength + CaptureAESExtraDataRecord.LENGTH;
      long offset = fileHeader.getOffsetLocalHeader() + offsetHead;
      CaptureAESExtraDataRecord aesExtraDataRecord = fileHeader.getAesExtraDataRecord();
      seekableByteChannel = new CaptureDecryptionSeekableByteChannel(fileChannel, offset, uncompressedSize, aesExtraDataRecord,
          CaptureZipConstants.PASSWORD, 16);
    } else {
      int offsetHead = CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH + fileNameLength;
      long offset = fileHeader.getOffsetLocalHeader() + offsetHead;
      seekableByteChannel = new CaptureEntrySeekableByteChannel(fileChannel, offset, uncompressedSize);
    }
    
    return new InputStream() {

      @Override
      public int read() throws IOException {
        byte[] b = new byte[1];
        int readLen = this.read(b);
        if (readLen == -1) {
          return -1;
        }
        // Masking maps a byte to 0..255, so a 0xFF byte returns 255 rather than -1, which would
        // read as end of stream.
        return b[0] & (0xff);
      }

      @Override
      public int read(byte[] b) throws IOException {
        return this.read(b, 0, b.length);
      }

      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        // The channel's count is returned unchanged, including -1 at end of data.
        return seekableByteChannel.read(ByteBuffer.wrap(b, off, len));
      }


      @Override
      public void close() throws IOException {
          seekableByteChannel.close();
        super.close();
      }
    };
  }

  @Override
  public void delete() throws IOException {
    this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
    // exists() sees the model just reloaded above, so deletion is skipped quietly when the entry
    // is absent.
    if (exists()) {
      ImpactIOUtils.deleteEntries(this.impactDataFile, this.zipModel, Collections.singletonList(this.fileName));
    }
  }

  @Override
  public WritableByteChannel createBinary() throws IOException {
    this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
    FileChannel fileChannel = tryAndGetFileChannel(this.impactDataFile, StandardOpenOption.WRITE);

    this.zipParameters.setFileNameInZip(this.fileName);
    // The returned channel is owned by the caller, who must close it to release the FileChannel.
    return new CaptureEntryWritableByteChannel(fileChannel,
        CaptureZipConstants.PASSWORD, zipParameters, this.zipModel, 16);
  }

  @Override
  public SeekableByteChannel readBinary() throws IOException {
    this.zipModel = ImpactIOUtils.getCaptureZipModel(this.impactDataFile, CaptureZipConstants.zipConfig);
    FileChannel fileChannel = tryAndGetFileChannel(this.impactDataFile, StandardOpenOption.READ);
    CaptureFileHeader fileHeader = CaptureZipIOUtil.getFileHeader(this.zipModel, this.fileName);
    if (fileHeader == null) {
      fileChannel.close();
      throw new FileNotFoundException(this.fileName);
    }

    int fileNameLength = fileHeader.getFileNameLength();
    long uncompressedSize = fileHeader.getUncompressedSize();
    // Data starts after the 30-byte local file header and the file name, plus an 11-byte AES extra field when encrypted
    if (fileHeader.isEncrypted()) {
      int offsetHead = CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH + fileNameLength + CaptureAESExtraDataRecord.LENGTH;
      long offset = fileHeader.getOffsetLocalHeader() + offsetHead;
      CaptureAESExtraDataRecord aesExtraDataRecord = fileHeader.getAesExtraDataRecord();
      return new CaptureDecryptionSeekableByteChannel(fileChannel, offset, uncompressedSize,
          aesExtraDataRecord, CaptureZipConstants.PASSWORD, 16);
    }

    // Unencrypted entries have no AES extra field, so the offset is only header plus name.
    int offsetHead = CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH + fileNameLength;
    long offset = fileHeader.getOffsetLocalHeader() + offsetHead;
    return new CaptureEntrySeekableByteChannel(fileChannel, offset, uncompressedSize);
  }

  @Override
  public String getEntryName() {
    return fileName;
  }

  @Override
  public Path getRootPath() {
    // Returns the archive file's path, shared by every entry of that archive.
    return impactDataFile.toPath();
  }

  /**
   * Tries up to 5 opens with a 500 ms pause after each failure, about 2.5 seconds at most, then
   * rethrows the last IOException. The exception is never null at the throw, because each path out
   * of the loop without a return has first recorded a failure. An interrupt restores the interrupt
   * flag and stops retrying at once.
   */
  private static FileChannel tryAndGetFileChannel(File file, StandardOpenOption openOption) throws IOException {
    FileChannel fileChannel = null;
    IOException exception = null;
    int countTry = 5;
    int count = 0;
    while (fileChannel == null && count < countTry) {
      try {
        fileChannel = FileChannel.open(file.toPath(), openOption);
        return fileChannel;
      } catch (IOException e) {
        exception = e;
        try {
          Thread.sleep(500L);
        } catch (InterruptedException e1) {
          Thread.currentThread().interrupt();
          break;
        }
        count++;
      }
    }
    throw exception;
  }

  @Override
  public long getFileSize() throws IOException {
    // Measures the whole archive file on disk, not the entry's own data.
    return Files.size(impactDataFile.toPath());
  }
}
