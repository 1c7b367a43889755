package fr.m2m.resources;

import fr.pelnenia.impact.core.DataFileCorruptedException;

import java.io.File;

/**
 * Exception thrown when corruption has been detected in a properties file.
 * 
 *
 */
public class ImpactPropertiesCorruptedException extends DataFileCorruptedException {

  /**
   * Creates an exception for the given file.
   * 
   * @param file The corrupted file.
   */
  public ImpactPropertiesCorruptedException(File file) {
    super(file);
  }
}
