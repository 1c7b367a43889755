package fr.m2m.resources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ImpactString annotation.<br>
 * 
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IEditableLocalizedString {
  /**
   * User Level.
   * 
   *
   */
  public enum EnumUserLevel {
    /** Developer level. */
    Developer,
    /** InternalTester level. */
    InternalTester,
    /** Translator level. */
    Translator
  }

  /**
   * User level.
   * 
   * @return Returns the user level.
   */
  public EnumUserLevel userLevel() default EnumUserLevel.Translator;

  /**
   * Description of the string.
   * 
   * @return Returns the description.
   */
  public String description() default "";
}
