package fr.m2m.capture.zip;

/**
 * The zip64 extended information extra field of a file header.
 */
public class CaptureZip64ExtendedInfo {

    /**
     * Offset of the local header, or -1 when the field does not hold it
     */
    private long offsetLocalHeader = -1;

    public long getOffsetLocalHeader() {
        return offsetLocalHeader;
    }

    public void setOffsetLocalHeader(long offsetLocalHeader) {
        this.offsetLocalHeader = offsetLocalHeader;
    }
}
