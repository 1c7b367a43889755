package fr.m2m.capture.zip;

/**
 * A local file header, written just before the data of its entry.
 */
public class CaptureLocalFileHeader extends CaptureAbstractFileHeader {
}
