package fr.m2m.capture.zip;

import java.util.ArrayList;
import java.util.List;

/**
 * The central directory of a Capture Zip file: the file header of each entry.
 */
public class CaptureCentralDirectory {

    private final List<CaptureFileHeader> fileHeaders = new ArrayList<>();

    public List<CaptureFileHeader> getFileHeaders() {
        return fileHeaders;
    }
}
