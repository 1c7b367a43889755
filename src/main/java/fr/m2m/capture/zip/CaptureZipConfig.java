package fr.m2m.capture.zip;

import java.nio.charset.Charset;

/**
 * Settings used to read a Capture Zip file.
 */
public class CaptureZipConfig {

    /**
     * Charset of the entry names that are not flagged as UTF-8
     */
    private final Charset charset;

    public CaptureZipConfig(Charset charset) {
        this.charset = charset;
    }

    public Charset getCharset() {
        return charset;
    }
}
