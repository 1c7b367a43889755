package fr.m2m.resources;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

/**
 * WritableByteChannel for a CaptureEntry which requires no encryption when writing files in the ZIP file.
 *
 */
public class CaptureWithoutEncryptionWritableByteChannel implements ICaptureEncryptionWritableByteChannel {
  private final SeekableByteChannel channel;
  private long numberOfBytesWrittenForThisEntry = 0;

  private boolean entryClosed;

  /**
   * @param channel A {@link SeekableByteChannel} of the ZIP file being written to.
   */
  public CaptureWithoutEncryptionWritableByteChannel(SeekableByteChannel channel) {
    this.channel = channel;
    entryClosed = false;
  }

  @Override
  public boolean isOpen() {
    return !entryClosed;
  }

  @Override
  public void close() throws IOException {
    entryClosed = true;
  }

  @Override
  public int write(ByteBuffer src) throws IOException {
    int bytesWritten = channel.write(src);
    numberOfBytesWrittenForThisEntry += bytesWritten;
    return bytesWritten;
  }

  @Override
  public int writeEncryptionHeader() throws IOException {
    return 0;
  }

  @Override
  public long getNumberOfBytesWrittenForThisEntry() {
    return numberOfBytesWrittenForThisEntry;
  }
}
