package fr.m2m.resources;

/**
 * Keyboard layout.
 * 
 *
 */
public enum EnumKeyboardLayout {
  /** AZERTY keyboard layout : A at the top left. */
  AZERTY,

  /** QWERTY keyboard layout : Q at the top left. */
  QWERTY
}
