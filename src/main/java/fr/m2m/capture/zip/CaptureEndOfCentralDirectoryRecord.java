/*
 * Holds the three values that CaptureHeaderReader takes from the classic end of central directory
 * record. The entry counts come from 2-byte fields and the offset from an unsigned 4-byte field,
 * so larger archives rely on the zip64 record instead.
 */
package fr.m2m.capture.zip;

/**
 * The end of central directory record of a Capture Zip file.
 */
public class CaptureEndOfCentralDirectoryRecord {

    /**
     * Read as unsigned, so it can reach 0xFFFFFFFF;
     * CaptureHeaderReader.getOffsetStartOfCentralDirectory uses it only when the model is not
     * zip64.
     */
    private long offsetOfStartOfCentralDirectory;

    private int totalNumberOfEntriesInCentralDirectory;

    private int totalNumberOfEntriesInCentralDirectoryOnThisDisk;

    public long getOffsetOfStartOfCentralDirectory() {
        return offsetOfStartOfCentralDirectory;
    }

    public void setOffsetOfStartOfCentralDirectory(long offsetOfStartOfCentralDirectory) {
        this.offsetOfStartOfCentralDirectory = offsetOfStartOfCentralDirectory;
    }

    public int getTotalNumberOfEntriesInCentralDirectory() {
        return totalNumberOfEntriesInCentralDirectory;
    }

    public void setTotalNumberOfEntriesInCentralDirectory(int totalNumberOfEntriesInCentralDirectory) {
        this.totalNumberOfEntriesInCentralDirectory = totalNumberOfEntriesInCentralDirectory;
    }

    public int getTotalNumberOfEntriesInCentralDirectoryOnThisDisk() {
        return totalNumberOfEntriesInCentralDirectoryOnThisDisk;
    }

    public void setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(int totalNumberOfEntriesInCentralDirectoryOnThisDisk) {
        this.totalNumberOfEntriesInCentralDirectoryOnThisDisk = totalNumberOfEntriesInCentralDirectoryOnThisDisk;
    }
}
