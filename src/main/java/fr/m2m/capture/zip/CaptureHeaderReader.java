package fr.m2m.capture.zip;

import fr.m2m.capture.zip.crypto.CaptureAESExtraDataRecord;
import fr.m2m.capture.zip.crypto.CaptureAesKeyStrength;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the headers of a Capture Zip file into a {@link CaptureZipModel}: the end of central directory record, the
 * zip64 records when their locator is there, and every file header of the central directory.
 */
public class CaptureHeaderReader {

    private static final int MAX_COMMENT_LENGTH = 0xFFFF;

    private final CaptureRawIO rawIO = new CaptureRawIO();

    /**
     * Reads all the headers of a zip file
     *
     * @param zipFile   The zip file
     * @param zipConfig The zip configuration
     * @return The zip model, whose zip file is not set
     * @throws CaptureZipException If the file holds no end of central directory record or a header is malformed
     * @throws IOException         An I/O error occurs
     */
    public CaptureZipModel readAllHeaders(RandomAccessFile zipFile, CaptureZipConfig zipConfig) throws IOException {
        CaptureZipModel zipModel = new CaptureZipModel();
        long endOfCentralDirectoryPosition = findEndOfCentralDirectory(zipFile);
        byte[] end = read(zipFile, endOfCentralDirectoryPosition, CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_LENGTH);
        CaptureEndOfCentralDirectoryRecord endRecord = zipModel.getEndOfCentralDirectoryRecord();
        endRecord.setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(rawIO.readShortLittleEndian(end, 8));
        endRecord.setTotalNumberOfEntriesInCentralDirectory(rawIO.readShortLittleEndian(end, 10));
        endRecord.setOffsetOfStartOfCentralDirectory(rawIO.readIntLittleEndian(end, 16));
        long sizeOfCentralDirectory = rawIO.readIntLittleEndian(end, 12);
        long numberOfEntries = endRecord.getTotalNumberOfEntriesInCentralDirectory();

        long locatorPosition = endOfCentralDirectoryPosition - CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_LENGTH;
        if (locatorPosition >= 0) {
            byte[] locatorBytes = read(zipFile, locatorPosition, CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_LENGTH);
            if (rawIO.readIntLittleEndian(locatorBytes, 0) == CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_SIGNATURE) {
                CaptureZip64EndOfCentralDirectoryLocator locator = new CaptureZip64EndOfCentralDirectoryLocator();
                locator.setOffsetZip64EndOfCentralDirectoryRecord(rawIO.readLongLittleEndian(locatorBytes, 8));
                byte[] zip64End = read(zipFile, locator.getOffsetZip64EndOfCentralDirectoryRecord(), CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LENGTH);
                if (rawIO.readIntLittleEndian(zip64End, 0) != CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_SIGNATURE) {
                    throw new CaptureZipException("Invalid zip64 end of central directory record");
                }
                CaptureZip64EndOfCentralDirectoryRecord zip64Record = new CaptureZip64EndOfCentralDirectoryRecord();
                zip64Record.setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(rawIO.readLongLittleEndian(zip64End, 24));
                zip64Record.setTotalNumberOfEntriesInCentralDirectory(rawIO.readLongLittleEndian(zip64End, 32));
                zip64Record.setOffsetStartCentralDirectoryWRTStartDiskNumber(rawIO.readLongLittleEndian(zip64End, 48));
                sizeOfCentralDirectory = rawIO.readLongLittleEndian(zip64End, 40);
                numberOfEntries = zip64Record.getTotalNumberOfEntriesInCentralDirectory();
                zipModel.setZip64Format(true);
                zipModel.setZip64EndOfCentralDirectoryRecord(zip64Record);
                zipModel.setZip64EndOfCentralDirectoryLocator(locator);
            }
        }

        byte[] centralDirectory = read(zipFile, getOffsetStartOfCentralDirectory(zipModel), (int) sizeOfCentralDirectory);
        int position = 0;
        for (long i = 0; i < numberOfEntries; i++) {
            position = readFileHeader(centralDirectory, position, zipConfig.getCharset(), zipModel);
        }
        return zipModel;
    }

    /**
     * Returns where the central directory starts, from the zip64 record when the archive is zip64
     *
     * @param zipModel The zip model
     * @return The offset of the central directory
     */
    public static long getOffsetStartOfCentralDirectory(CaptureZipModel zipModel) {
        if (zipModel.isZip64Format()) {
            return zipModel.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber();
        }
        return zipModel.getEndOfCentralDirectoryRecord().getOffsetOfStartOfCentralDirectory();
    }

    /**
     * Scans back from the end of the file, past a comment of at most 65535 bytes, for the end record signature
     */
    private long findEndOfCentralDirectory(RandomAccessFile zipFile) throws IOException {
        long length = zipFile.length();
        if (length < CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_LENGTH) {
            throw new CaptureZipException("Zip headers not found, the file is too short");
        }
        long start = Math.max(0, length - CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_LENGTH - MAX_COMMENT_LENGTH);
        byte[] tail = read(zipFile, start, (int) (length - start));
        for (int i = tail.length - CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_LENGTH; i >= 0; i--) {
            if (rawIO.readIntLittleEndian(tail, i) == CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_SIGNATURE) {
                return start + i;
            }
        }
        throw new CaptureZipException("Zip headers not found, no end of central directory record");
    }

    /**
     * Reads the file header at the given position of the central directory and adds it to the model
     *
     * @return The position of the next file header
     */
    private int readFileHeader(byte[] b, int position, Charset charset, CaptureZipModel zipModel) throws CaptureZipException {
        if (position + CaptureZipConstants.CENTRAL_FILE_HEADER_LENGTH > b.length || rawIO.readIntLittleEndian(b, position) != CaptureZipConstants.CENTRAL_FILE_HEADER_SIGNATURE) {
            throw new CaptureZipException("Invalid central directory file header at " + position);
        }
        CaptureFileHeader fileHeader = new CaptureFileHeader();
        fileHeader.setGeneralPurposeFlag(new byte[] { b[position + 8], b[position + 9] });
        fileHeader.setCompressionMethod(rawIO.readShortLittleEndian(b, position + 10));
        fileHeader.setLastModifiedTime(rawIO.readIntLittleEndian(b, position + 12));
        fileHeader.setCrc(rawIO.readIntLittleEndian(b, position + 16));
        fileHeader.setCompressedSize(rawIO.readIntLittleEndian(b, position + 20));
        fileHeader.setUncompressedSize(rawIO.readIntLittleEndian(b, position + 24));
        int fileNameLength = rawIO.readShortLittleEndian(b, position + 28);
        int extraFieldLength = rawIO.readShortLittleEndian(b, position + 30);
        int commentLength = rawIO.readShortLittleEndian(b, position + 32);
        fileHeader.setOffsetLocalHeader(rawIO.readIntLittleEndian(b, position + 42));

        boolean utf8 = (b[position + 9] & 0x08) != 0;
        fileHeader.setFileNameLength(fileNameLength);
        fileHeader.setFileName(new String(b, position + CaptureZipConstants.CENTRAL_FILE_HEADER_LENGTH, fileNameLength, utf8 ? StandardCharsets.UTF_8 : charset));

        int extraPosition = position + CaptureZipConstants.CENTRAL_FILE_HEADER_LENGTH + fileNameLength;
        readExtraFields(b, extraPosition, extraPosition + extraFieldLength, fileHeader);

        zipModel.getCentralDirectory().getFileHeaders().add(fileHeader);
        return extraPosition + extraFieldLength + commentLength;
    }

    /**
     * Reads the AES (0x9901) and zip64 (0x0001) extra fields; the zip64 one holds, in this order, the sizes and the
     * offset whose 4-byte field is 0xFFFFFFFF
     */
    private void readExtraFields(byte[] b, int position, int end, CaptureFileHeader fileHeader) {
        while (position + 4 <= end) {
            int headerId = rawIO.readShortLittleEndian(b, position);
            int dataSize = rawIO.readShortLittleEndian(b, position + 2);
            int data = position + 4;
            if (headerId == CaptureZipConstants.AES_EXTRA_FIELD_HEADER_ID) {
                fileHeader.setAesExtraDataRecord(new CaptureAESExtraDataRecord(CaptureAesKeyStrength.getAesKeyStrengthFromRawCode(b[data + 4])));
            } else if (headerId == CaptureZipConstants.ZIP64_EXTRA_FIELD_HEADER_ID) {
                CaptureZip64ExtendedInfo zip64ExtendedInfo = new CaptureZip64ExtendedInfo();
                if (fileHeader.getUncompressedSize() == CaptureZipConstants.ZIP64_LIMIT) {
                    fileHeader.setUncompressedSize(rawIO.readLongLittleEndian(b, data));
                    data += 8;
                }
                if (fileHeader.getCompressedSize() == CaptureZipConstants.ZIP64_LIMIT) {
                    fileHeader.setCompressedSize(rawIO.readLongLittleEndian(b, data));
                    data += 8;
                }
                if (fileHeader.getOffsetLocalHeader() == CaptureZipConstants.ZIP64_LIMIT) {
                    fileHeader.setOffsetLocalHeader(rawIO.readLongLittleEndian(b, data));
                    zip64ExtendedInfo.setOffsetLocalHeader(fileHeader.getOffsetLocalHeader());
                }
                fileHeader.setZip64ExtendedInfo(zip64ExtendedInfo);
            }
            position += 4 + dataSize;
        }
    }

    private static byte[] read(RandomAccessFile zipFile, long position, int length) throws IOException {
        byte[] bytes = new byte[length];
        zipFile.seek(position);
        zipFile.readFully(bytes);
        return bytes;
    }
}
