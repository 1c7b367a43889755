/*
 * Keeps the 8-byte values read from a zip64 end of central directory record. CaptureHeaderReader
 * fills it only when a locator signature sits just before the classic end record, and its entry
 * count and offset then take the place of the classic record's.
 */
package fr.m2m.capture.zip;

/**
 * The zip64 end of central directory record of a Capture Zip file.
 */
public class CaptureZip64EndOfCentralDirectoryRecord {

    /**
     * Read from byte 48 of the record; CaptureHeaderReader.getOffsetStartOfCentralDirectory
     * returns this whenever the model is flagged zip64.
     */
    private long offsetStartCentralDirectoryWRTStartDiskNumber;

    /**
     * Read from byte 32; it sets how many file headers are parsed.
     */
    private long totalNumberOfEntriesInCentralDirectory;

    private long totalNumberOfEntriesInCentralDirectoryOnThisDisk;

    public long getOffsetStartCentralDirectoryWRTStartDiskNumber() {
        return offsetStartCentralDirectoryWRTStartDiskNumber;
    }

    public void setOffsetStartCentralDirectoryWRTStartDiskNumber(long offsetStartCentralDirectoryWRTStartDiskNumber) {
        this.offsetStartCentralDirectoryWRTStartDiskNumber = offsetStartCentralDirectoryWRTStartDiskNumber;
    }

    public long getTotalNumberOfEntriesInCentralDirectory() {
        return totalNumberOfEntriesInCentralDirectory;
    }

    public void setTotalNumberOfEntriesInCentralDirectory(long totalNumberOfEntriesInCentralDirectory) {
        this.totalNumberOfEntriesInCentralDirectory = totalNumberOfEntriesInCentralDirectory;
    }

    public long getTotalNumberOfEntriesInCentralDirectoryOnThisDisk() {
        return totalNumberOfEntriesInCentralDirectoryOnThisDisk;
    }

    public void setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(long totalNumberOfEntriesInCentralDirectoryOnThisDisk) {
        this.totalNumberOfEntriesInCentralDirectoryOnThisDisk = totalNumberOfEntriesInCentralDirectoryOnThisDisk;
    }
}
