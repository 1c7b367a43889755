/*
 * Gathers what is known about one archive. CaptureHeaderReader creates a model and fills the end
 * record, the central directory and, for zip64 archives, the two zip64 objects. The central
 * directory and end record exist from construction and are filled in place through their getters.
 * The zip64 objects stay null unless set, so code reading them checks isZip64Format first, as
 * getOffsetStartOfCentralDirectory does.
 */
package fr.m2m.capture.zip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The headers and records of a Capture Zip file.
 */
public class CaptureZipModel {

    /**
     * CaptureHeaderReader.readAllHeaders never sets this, so the caller must set it after reading.
     */
    private File zipFile;

    /**
     * The local headers written through this model
     */
    private final List<CaptureLocalFileHeader> localFileHeaders = new ArrayList<>();

    private final CaptureCentralDirectory centralDirectory = new CaptureCentralDirectory();

    private final CaptureEndOfCentralDirectoryRecord endOfCentralDirectoryRecord = new CaptureEndOfCentralDirectoryRecord();

    /**
     * CaptureHeaderReader sets this to true only in the same branch that sets both zip64 objects.
     */
    private boolean zip64Format;

    private CaptureZip64EndOfCentralDirectoryRecord zip64EndOfCentralDirectoryRecord;

    private CaptureZip64EndOfCentralDirectoryLocator zip64EndOfCentralDirectoryLocator;

    public File getZipFile() {
        return zipFile;
    }

    public void setZipFile(File zipFile) {
        this.zipFile = zipFile;
    }

    public List<CaptureLocalFileHeader> getLocalFileHeaders() {
        return localFileHeaders;
    }

    public CaptureCentralDirectory getCentralDirectory() {
        return centralDirectory;
    }

    public CaptureEndOfCentralDirectoryRecord getEndOfCentralDirectoryRecord() {
        return endOfCentralDirectoryRecord;
    }

    public boolean isZip64Format() {
        return zip64Format;
    }

    public void setZip64Format(boolean zip64Format) {
        this.zip64Format = zip64Format;
    }

    public CaptureZip64EndOfCentralDirectoryRecord getZip64EndOfCentralDirectoryRecord() {
        return zip64EndOfCentralDirectoryRecord;
    }

    public void setZip64EndOfCentralDirectoryRecord(CaptureZip64EndOfCentralDirectoryRecord zip64EndOfCentralDirectoryRecord) {
        this.zip64EndOfCentralDirectoryRecord = zip64EndOfCentralDirectoryRecord;
    }

    public CaptureZip64EndOfCentralDirectoryLocator getZip64EndOfCentralDirectoryLocator() {
        return zip64EndOfCentralDirectoryLocator;
    }

    public void setZip64EndOfCentralDirectoryLocator(CaptureZip64EndOfCentralDirectoryLocator zip64EndOfCentralDirectoryLocator) {
        this.zip64EndOfCentralDirectoryLocator = zip64EndOfCentralDirectoryLocator;
    }
}
