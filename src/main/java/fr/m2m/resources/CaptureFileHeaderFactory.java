package fr.m2m.resources;

import fr.m2m.capture.zip.CaptureAbstractFileHeader;
import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureLocalFileHeader;
import fr.m2m.capture.zip.CaptureRawIO;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.capture.zip.crypto.CaptureAESExtraDataRecord;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Creates the file header and the local file header of an entry to write.
 *
 */
public class CaptureFileHeaderFactory {

    private static final int FLAG_ENCRYPTED = 0x0001;
    private static final int FLAG_DATA_DESCRIPTOR = 0x0008;
    private static final int FLAG_UTF8_NAME = 0x0800;

    /**
     * Creates the file header of a stored entry, followed by a data descriptor, and AES encrypted if the
     * parameters say so
     *
     * @param zipParameters The zip parameters
     * @param charset       The charset of the entry name, or null for the default UTF-8
     * @param rawIO         Writes the general purpose flag
     * @return The file header, without sizes, CRC nor offset
     */
    public CaptureFileHeader generateFileHeader(CaptureZipParameters zipParameters, Charset charset, CaptureRawIO rawIO) {
        Charset nameCharset = charset == null ? CaptureZipConstants.CAPTURE_ZIP_DEFAULT_CHARSET : charset;
        CaptureFileHeader fileHeader = new CaptureFileHeader();
        fileHeader.setFileName(zipParameters.getFileNameInZip());
        fileHeader.setFileNameLength(zipParameters.getFileNameInZip().getBytes(nameCharset).length);
        fileHeader.setLastModifiedTime(toDosTime(System.currentTimeMillis()));

        int flag = FLAG_DATA_DESCRIPTOR;
        if (StandardCharsets.UTF_8.equals(nameCharset)) {
            flag |= FLAG_UTF8_NAME;
        }
        if (zipParameters.isEncryptFiles()) {
            flag |= FLAG_ENCRYPTED;
            fileHeader.setCompressionMethod(CaptureZipConstants.AES_COMPRESSION_METHOD);
            fileHeader.setAesExtraDataRecord(new CaptureAESExtraDataRecord(zipParameters.getAesKeyStrength()));
        }
        byte[] generalPurposeFlag = new byte[2];
        rawIO.writeShortLittleEndian(generalPurposeFlag, 0, flag);
        fileHeader.setGeneralPurposeFlag(generalPurposeFlag);
        return fileHeader;
    }

    /**
     * Creates the local file header that goes with a file header
     *
     * @param fileHeader The file header
     * @return The local file header, with the fields it shares with the file header
     */
    public CaptureLocalFileHeader generateLocalFileHeader(CaptureFileHeader fileHeader) {
        CaptureLocalFileHeader localFileHeader = new CaptureLocalFileHeader();
        copySharedFields(fileHeader, localFileHeader);
        return localFileHeader;
    }

    private static void copySharedFields(CaptureAbstractFileHeader from, CaptureAbstractFileHeader to) {
        to.setGeneralPurposeFlag(from.getGeneralPurposeFlag().clone());
        to.setCompressionMethod(from.getCompressionMethod());
        to.setLastModifiedTime(from.getLastModifiedTime());
        to.setCrc(from.getCrc());
        to.setCompressedSize(from.getCompressedSize());
        to.setUncompressedSize(from.getUncompressedSize());
        to.setFileNameLength(from.getFileNameLength());
        to.setFileName(from.getFileName());
        to.setAesExtraDataRecord(from.getAesExtraDataRecord());
    }

    /**
     * @return The time in MS-DOS format: the date in the high 16 bits, the time to 2 seconds in the low 16 bits
     */
    private static long toDosTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return ((calendar.get(Calendar.YEAR) - 1980) << 25 | (calendar.get(Calendar.MONTH) + 1) << 21
                | calendar.get(Calendar.DAY_OF_MONTH) << 16 | calendar.get(Calendar.HOUR_OF_DAY) << 11
                | calendar.get(Calendar.MINUTE) << 5 | calendar.get(Calendar.SECOND) >> 1) & 0xFFFFFFFFL;
    }
}
