package fr.m2m.capture.zip;

/**
 * A file header of the central directory.
 */
public class CaptureFileHeader extends CaptureAbstractFileHeader {

    private long offsetLocalHeader;

    /**
     * The zip64 extended information, or null when the header has none
     */
    private CaptureZip64ExtendedInfo zip64ExtendedInfo;

    public long getOffsetLocalHeader() {
        return offsetLocalHeader;
    }

    public void setOffsetLocalHeader(long offsetLocalHeader) {
        this.offsetLocalHeader = offsetLocalHeader;
    }

    public CaptureZip64ExtendedInfo getZip64ExtendedInfo() {
        return zip64ExtendedInfo;
    }

    public void setZip64ExtendedInfo(CaptureZip64ExtendedInfo zip64ExtendedInfo) {
        this.zip64ExtendedInfo = zip64ExtendedInfo;
    }
}
