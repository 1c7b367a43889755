package fr.m2m.capture.zip;

/**
 * The zip64 end of central directory locator of a Capture Zip file.
 */
public class CaptureZip64EndOfCentralDirectoryLocator {

    private long offsetZip64EndOfCentralDirectoryRecord;

    public long getOffsetZip64EndOfCentralDirectoryRecord() {
        return offsetZip64EndOfCentralDirectoryRecord;
    }

    public void setOffsetZip64EndOfCentralDirectoryRecord(long offsetZip64EndOfCentralDirectoryRecord) {
        this.offsetZip64EndOfCentralDirectoryRecord = offsetZip64EndOfCentralDirectoryRecord;
    }
}
