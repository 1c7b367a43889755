package fr.m2m.resources;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * {@link WritableByteChannel} which writes an entry inside the ZIP file and gives the number of bytes written for
 * that entry.
 * 
 *
 */
public interface ICaptureEncryptionWritableByteChannel extends WritableByteChannel {

  /**
   * Writes the encryption header for this entry.
   *
   * @return Returns the number of bytes written for the encryption header.
   * @throws IOException if an I/O error occurs.
   */
  public int writeEncryptionHeader() throws IOException;

  /**
   * Return the number of bytes written for this entry.
   * 
   * @return Returns the number of bytes written for this entry.
   */
  public long getNumberOfBytesWrittenForThisEntry();
}
