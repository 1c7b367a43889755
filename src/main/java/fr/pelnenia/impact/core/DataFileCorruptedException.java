package fr.pelnenia.impact.core;

import java.io.File;
import java.io.IOException;

/**
 * Exception thrown when a data file is found corrupted.
 */
public class DataFileCorruptedException extends IOException
{
	/**
	 * Creates an exception for the given file.
	 *
	 * @param file
	 *            the corrupted file
	 */
	public DataFileCorruptedException(File file)
	{
		super("Corrupted data file: " + file);
	}
}
