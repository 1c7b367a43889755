package fr.m2m.resources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Properties of impact.
 * 
 *
 */
public class ImpactProperties extends Properties {
  private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
  private final boolean useUTF8Encoding;

  /**
   * Create new properties with the UTF-8 encoding.
   */
  public ImpactProperties() {
    this(true);
  }

  /**
   * Create new properties.
   * @param useUTF8Encoding Whether or not to use UTF-8 encoding.
   */
  public ImpactProperties(boolean useUTF8Encoding) {
    this.useUTF8Encoding = useUTF8Encoding;
  }

  /**
   * Load {@link ImpactProperties} from file.
   * 
   * @param filename The filepath.
   * @throws IOException if an I/O error occurs.
   */
  public void load(String filename) throws IOException {
    File file = new File(filename);
    load(file);
  }

  /**
   * Load {@link ImpactProperties} from file.
   * 
   * @param file The file.
   * @throws IOException if an I/O error occurs.
   */
  public void load(File file) throws IOException {
    try (InputStreamReader isr = new InputStreamReader(new FileInputStream(file), useUTF8Encoding ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII);) {
      if (useUTF8Encoding) {
        char[] bom = new char[1];
        isr.read(bom);
        if (bom[0] != 0xFEFF) {
          throw new ImpactPropertiesCorruptedException(file);
        }
      }
      load(isr);
    }
  }

  /**
   * Load {@link ImpactProperties} from entry.
   * 
   * @param entry The entry.
   * @throws IOException if an I/O error occurs.
   */
  public void load(IEntry entry) throws IOException {
    try (InputStream is = entry.read()) {
      try (InputStreamReader isr = new InputStreamReader(is, useUTF8Encoding ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII)) {
        if (useUTF8Encoding) {
          char[] bom = new char[1];
          isr.read(bom);
          if (bom[0] != 0xFEFF) {
            throw new IOException();
          }
        }
        load(isr);
      }
    }
  }

  /**
   * Saves {@link ImpactProperties} to entry.
   * 
   * @param entry The entry to save.
   * @throws IOException if an I/O error occurs.
   */
  public void save(final IEntry entry) throws IOException {
    try (OutputStreamWriter osr = new OutputStreamWriter(entry.create(), useUTF8Encoding ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII)) {
      // add a filter to the BufferedWriter to remove all lines start with the comment character
      BufferedWriter bwNoComment = new BufferedWriter(osr) {
        boolean bComment = false;

        @Override
        public void write(String str) throws IOException {
          if (bComment || str.charAt(0) == '#') {
            bComment = true;
            return;
          }
          super.write(str);
        }

        @Override
        public void newLine() throws IOException {
          if (bComment) {
            bComment = false;
            return;
          }
          super.newLine();
        }
      };
      if (useUTF8Encoding) {
        osr.write('\ufeff');
      }
      store(bwNoComment, null);
    }
  }

  /**
   * Saves {@link ImpactProperties} to file.
   * 
   * @param path The filepath.
   * @throws IOException if an I/O error occurs.
   */
  public void save(Path path) throws IOException {
    save(path.toFile());
  }

  /**
   * Saves {@link ImpactProperties} to file.
   * 
   * @param filename The filepath
   * @throws IOException if an I/O error occurs.
   */
  public void save(String filename) throws IOException {
    save(new File(filename));
  }

  /**
   * Saves {@link ImpactProperties} to file.
   *
   * @param file The File to save.
   * @throws IOException if an I/O error occurs.
   */
  public void save(File file) throws IOException {
    try (FileOutputStream fos = new FileOutputStream(file)) {
      try (OutputStreamWriter osr = new OutputStreamWriter(fos, useUTF8Encoding ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII)) {
        // add a filter to the BufferedWriter to remove all lines start with the comment character
        BufferedWriter bwNoComment = new BufferedWriter(osr) {
          boolean bComment = false;

          @Override
          public void write(String str) throws IOException {
            if (bComment || str.charAt(0) == '#') {
              bComment = true;
              return;
            }
            super.write(str);
          }

          @Override
          public void newLine() throws IOException {
            if (bComment) {
              bComment = false;
              return;
            }
            super.newLine();
          }
        };
        if (useUTF8Encoding) {
          osr.write('\ufeff');
        }
        store(bwNoComment, null);
      }
    }
  }

  @Override
  public synchronized Enumeration<Object> keys() {
    return Collections.enumeration(new TreeSet<Object>(super.keySet()));
  }

  /**
   * Gets boolean value for key from properties.
   * 
   * @param key The property key.
   * @param defaultValue The default value used if defined value is {@code null}.
   * @return The value.
   */
  public boolean getBooleanProperty(String key, boolean defaultValue) {
    String property = getProperty(key);
    if (property != null) {
      return Boolean.parseBoolean(property);
    }
    return defaultValue;
  }

  /**
   * Sets boolean value for key from properties.
   * 
   * @param key The property key.
   * @param value The property value.
   */
  public void setBooleanProperty(String key, boolean value) {
    setProperty(key, Boolean.toString(value));
  }

  /**
   * Gets integer value for key from properties.
   * 
   * @param key The property key.
   * @param defaultValue The default value used if defined value is {@code null}.
   * @return The value.
   */
  public int getIntegerProperty(String key, int defaultValue) {
    String property = getProperty(key);
    if (property != null) {
      return Integer.parseInt(property);
    }
    return defaultValue;
  }

  /**
   * Sets integer value for key from properties.
   * 
   * @param key The property key.
   * @param value The property value.
   */
  public void setIntegerProperty(String key, int value) {
    setProperty(key, Integer.toString(value));
  }

  /**
   * Gets double value for key from properties.
   * 
   * @param key The property key.
   * @param defaultValue The default value used if defined value is {@code null}.
   * @return The value.
   */
  public double getDoubleProperty(String key, double defaultValue) {
    String property = getProperty(key);
    if (property != null) {
      return Double.parseDouble(property);
    }
    return defaultValue;
  }

  /**
   * Sets double value for key from properties.
   * 
   * @param key The property key.
   * @param value The property value.
   */
  public void setDoubleProperty(String key, double value) {
    setProperty(key, Double.toString(value));
  }

  /**
   * Gets date value for key from properties.
   * 
   * @param key The property key.
   * @param defaultValue The default value used if defined value is {@code null} or cannot be parsed.
   * @return The value.
   */
  public Date getDateProperty(String key, Date defaultValue) {
    String property = getProperty(key);
    if (property != null) {
      try {
        return dateFormat.parse(property);
      } catch (ParseException | NumberFormatException e) {
        return defaultValue;
      }
    }
    return defaultValue;
  }

  /**
   * Sets date value for key from properties.
   * 
   * @param key The property key.
   * @param value The property value.
   */
  public void setDateProperty(String key, Date value) {
    setProperty(key, dateFormat.format(value));
  }
}
