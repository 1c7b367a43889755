package fr.m2m.resources;

/**
 * Define that a class is able to have internationalized text via Properties.
 * 
 *
 */
public interface IResourcesProperties {
  /**
   * Returns the path to the directory containing the translation properties files.
   * 
   * @return The path to the directory containing the translation properties files.
   */
  public String getLangDirPath();

  /**
   * Returns the path to the directory containing the fonts files.
   * 
   * @return Returns the path to the directory containing the fonts files.
   */
  public String getFontDirPath();
}
