package fr.m2m.capture.zip;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants of the Capture Zip files: signatures and limits of the ZIP format, charset and password.
 */
public final class CaptureZipConstants {

    public static final int LOCAL_FILE_HEADER_SIGNATURE = 0x04034b50;
    public static final int DATA_DESCRIPTOR_SIGNATURE = 0x08074b50;
    public static final int CENTRAL_FILE_HEADER_SIGNATURE = 0x02014b50;
    public static final int END_OF_CENTRAL_DIRECTORY_SIGNATURE = 0x06054b50;
    public static final int ZIP64_END_OF_CENTRAL_DIRECTORY_SIGNATURE = 0x06064b50;
    public static final int ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_SIGNATURE = 0x07064b50;

    /**
     * Lengths of the fixed parts of the headers and records
     */
    public static final int LOCAL_FILE_HEADER_LENGTH = 30;
    public static final int DATA_DESCRIPTOR_LENGTH = 16;
    public static final int CENTRAL_FILE_HEADER_LENGTH = 46;
    public static final int ZIP64_END_OF_CENTRAL_DIRECTORY_LENGTH = 56;
    public static final int ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_LENGTH = 20;
    public static final int END_OF_CENTRAL_DIRECTORY_LENGTH = 22;

    /**
     * Header ID of the zip64 extended information extra field
     */
    public static final int ZIP64_EXTRA_FIELD_HEADER_ID = 0x0001;

    /**
     * Header ID of the AES extra field
     */
    public static final int AES_EXTRA_FIELD_HEADER_ID = 0x9901;

    /**
     * Compression method of the entries encrypted with AES
     */
    public static final int AES_COMPRESSION_METHOD = 99;

    /**
     * Value of a 4-byte field whose real value is in the zip64 records
     */
    public static final long ZIP64_LIMIT = 0xFFFFFFFFL;

    /**
     * Value of a 2-byte count whose real value is in the zip64 records
     */
    public static final int ZIP64_COUNT_LIMIT = 0xFFFF;

    public static final Charset CAPTURE_ZIP_DEFAULT_CHARSET = StandardCharsets.UTF_8;

    public static final CaptureZipConfig zipConfig = new CaptureZipConfig(CAPTURE_ZIP_DEFAULT_CHARSET);

    /**
     * Password of every encrypted entry
     */
    public static final char[] PASSWORD = "Capture-Zip-Entry".toCharArray();

    private CaptureZipConstants() {
    }
}
