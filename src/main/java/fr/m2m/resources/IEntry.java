package fr.m2m.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Path;

/**
 * Interface to the ImpactData resources. An entry may be a file in GPC, simulation, etc. A resource can be binary files
 * or XML files.
 * 
 *
 */
public interface IEntry {

  /**
   * Returns whether or not the entry exists in ImpactData.
   * 
   * @return Returns whether or not the entry exists in ImpactData.
   */
  public boolean exists();

  /**
   * Creates a new resource for writing.
   * 
   * @return Returns an OutputStream which we can write into.
   * @throws IOException if an I/O error occurs.
   */
  public OutputStream create() throws IOException;

  /**
   * Returns the contents of an entry.
   * 
   * @return Returns an InputStream which we can read.
   * @throws IOException if an I/O error occurs.
   */
  public InputStream read() throws IOException;

  /**
   * Creates a new resource for writing.
   * 
   * @return Returns a WritableByteChannel which we can write into.
   * @throws IOException if an I/O error occurs.
   */
  public WritableByteChannel createBinary() throws IOException;

  /**
   * Returns the contents of an entry.
   * 
   * @return Returns a SeekableByteChannel which we can read.
   * @throws IOException if an I/O error occurs.
   */
  public SeekableByteChannel readBinary() throws IOException;

  /**
   * Deletes this {@link IEntry}.
   * 
   * @throws IOException if an I/O error occurs.
   */
  public void delete() throws IOException;

  /**
   * Returns the name of the entry.
   * 
   * @return Returns the name of the entry
   */
  public String getEntryName();

  /**
   * Returns the root path.
   * 
   * @return Returns the root path.
   */
  public Path getRootPath();

  /**
   * Returns the size of the entry.
   * 
   * @return Returns the size of the entry.
   * @throws IOException if an I/O error occurs.
   */
  public long getFileSize() throws IOException;
}
