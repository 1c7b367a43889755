package fr.m2m.capture.zip;

import fr.m2m.capture.zip.crypto.CaptureAESExtraDataRecord;

/**
 * The fields that a local file header and a central directory file header share.
 */
public abstract class CaptureAbstractFileHeader {

    /**
     * General purpose bit flag, 2 bytes little-endian
     */
    private byte[] generalPurposeFlag = new byte[2];

    private int compressionMethod;

    /**
     * Last modification date and time, in MS-DOS format
     */
    private long lastModifiedTime;

    private long crc;

    private long compressedSize;

    private long uncompressedSize;

    /**
     * Length of the file name in bytes
     */
    private int fileNameLength;

    private String fileName;

    /**
     * The AES extra field, or null when the entry is not encrypted
     */
    private CaptureAESExtraDataRecord aesExtraDataRecord;

    public byte[] getGeneralPurposeFlag() {
        return generalPurposeFlag;
    }

    public void setGeneralPurposeFlag(byte[] generalPurposeFlag) {
        this.generalPurposeFlag = generalPurposeFlag;
    }

    /**
     * @return True if bit 0 of the general purpose flag is set
     */
    public boolean isEncrypted() {
        return (generalPurposeFlag[0] & 0x01) != 0;
    }

    /**
     * @return True if bit 3 of the general purpose flag is set: a data descriptor follows the data
     */
    public boolean isDataDescriptorExists() {
        return (generalPurposeFlag[0] & 0x08) != 0;
    }

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(int compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    public int getFileNameLength() {
        return fileNameLength;
    }

    public void setFileNameLength(int fileNameLength) {
        this.fileNameLength = fileNameLength;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public CaptureAESExtraDataRecord getAesExtraDataRecord() {
        return aesExtraDataRecord;
    }

    public void setAesExtraDataRecord(CaptureAESExtraDataRecord aesExtraDataRecord) {
        this.aesExtraDataRecord = aesExtraDataRecord;
    }
}
