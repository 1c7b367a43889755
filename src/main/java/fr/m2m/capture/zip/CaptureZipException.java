package fr.m2m.capture.zip;

import java.io.IOException;

/**
 * Signals that a Capture Zip file could not be read or written.
 */
public class CaptureZipException extends IOException {

    public CaptureZipException(String message) {
        super(message);
    }

    public CaptureZipException(Throwable cause) {
        super(cause);
    }
}
