package fr.m2m.resources;

import fr.m2m.capture.zip.CaptureAbstractFileHeader;
import fr.m2m.capture.zip.CaptureEndOfCentralDirectoryRecord;
import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureLocalFileHeader;
import fr.m2m.capture.zip.CaptureRawIO;
import fr.m2m.capture.zip.CaptureZip64EndOfCentralDirectoryLocator;
import fr.m2m.capture.zip.CaptureZip64EndOfCentralDirectoryRecord;
import fr.m2m.capture.zip.CaptureZip64ExtendedInfo;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.crypto.CaptureAESExtraDataRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Writes the headers of a Capture Zip file: the local file headers, their data descriptors and, to finish the
 * file, the central directory and the end records.
 *
 */
public class CaptureHeaderWriter {

    private static final int ZIP64_EXTRA_FIELD_LENGTH = 28;

    private static final int VERSION_DEFAULT = 20;
    private static final int VERSION_ZIP64 = 45;
    private static final int VERSION_AES = 51;

    private final CaptureRawIO rawIO = new CaptureRawIO();

    /**
     * Writes the local file header at the channel's position; sizes and CRC are written as 0 when a data
     * descriptor follows the data
     *
     * @param zipModel        The zip model
     * @param localFileHeader The local file header
     * @param channel         The channel of the zip file
     * @param charset         The charset of the entry name
     * @throws IOException An I/O error occurs
     */
    public void writeLocalFileHeader(CaptureZipModel zipModel, CaptureLocalFileHeader localFileHeader, SeekableByteChannel channel, Charset charset) throws IOException {
        byte[] fileName = localFileHeader.getFileName().getBytes(charset);
        int extraFieldLength = localFileHeader.getAesExtraDataRecord() == null ? 0 : CaptureAESExtraDataRecord.LENGTH;
        byte[] b = new byte[CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH + fileName.length + extraFieldLength];
        boolean sizesKnown = !localFileHeader.isDataDescriptorExists();
        rawIO.writeIntLittleEndian(b, 0, CaptureZipConstants.LOCAL_FILE_HEADER_SIGNATURE);
        rawIO.writeShortLittleEndian(b, 4, getVersionNeeded(localFileHeader, false));
        writeSharedFields(b, 6, localFileHeader);
        if (sizesKnown) {
            rawIO.writeIntLittleEndian(b, 14, localFileHeader.getCrc());
            rawIO.writeIntLittleEndian(b, 18, localFileHeader.getCompressedSize());
            rawIO.writeIntLittleEndian(b, 22, localFileHeader.getUncompressedSize());
        }
        rawIO.writeShortLittleEndian(b, 26, fileName.length);
        rawIO.writeShortLittleEndian(b, 28, extraFieldLength);
        System.arraycopy(fileName, 0, b, CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH, fileName.length);
        writeAesExtraField(b, CaptureZipConstants.LOCAL_FILE_HEADER_LENGTH + fileName.length, localFileHeader);
        write(channel, b);
    }

    /**
     * Writes the data descriptor of an entry at the channel's position, after its data
     *
     * @param localFileHeader The local file header, with its CRC and sizes
     * @param channel         The channel of the zip file
     * @throws IOException An I/O error occurs
     */
    public void writeExtendedLocalHeader(CaptureLocalFileHeader localFileHeader, SeekableByteChannel channel) throws IOException {
        byte[] b = new byte[CaptureZipConstants.DATA_DESCRIPTOR_LENGTH];
        rawIO.writeIntLittleEndian(b, 0, CaptureZipConstants.DATA_DESCRIPTOR_SIGNATURE);
        rawIO.writeIntLittleEndian(b, 4, localFileHeader.getCrc());
        rawIO.writeIntLittleEndian(b, 8, localFileHeader.getCompressedSize());
        rawIO.writeIntLittleEndian(b, 12, localFileHeader.getUncompressedSize());
        write(channel, b);
    }

    /**
     * Writes the central directory at the channel's position, records its offset and the number of file headers
     * in the end record, and writes the end record. When the model is zip64, or an offset, a size or the count
     * outgrows its field, the file headers get the zip64 extended information and the zip64 end record and its
     * locator are written too. The file ends after the end record.
     *
     * @param zipModel The zip model
     * @param channel  The channel of the zip file
     * @param charset  The charset of the entry names
     * @throws IOException An I/O error occurs
     */
    public void finalizeZipFile(CaptureZipModel zipModel, SeekableByteChannel channel, Charset charset) throws IOException {
        long offsetStartOfCentralDirectory = channel.position();
        List<CaptureFileHeader> fileHeaders = zipModel.getCentralDirectory().getFileHeaders();
        int numberOfEntries = fileHeaders.size();

        boolean zip64 = zipModel.isZip64Format() || offsetStartOfCentralDirectory >= CaptureZipConstants.ZIP64_LIMIT
                || numberOfEntries >= CaptureZipConstants.ZIP64_COUNT_LIMIT;
        for (CaptureFileHeader fileHeader : fileHeaders) {
            zip64 |= fileHeader.getCompressedSize() >= CaptureZipConstants.ZIP64_LIMIT
                    || fileHeader.getUncompressedSize() >= CaptureZipConstants.ZIP64_LIMIT
                    || fileHeader.getOffsetLocalHeader() >= CaptureZipConstants.ZIP64_LIMIT;
        }

        ByteArrayOutputStream centralDirectory = new ByteArrayOutputStream();
        for (CaptureFileHeader fileHeader : fileHeaders) {
            centralDirectory.write(getFileHeaderBytes(fileHeader, zip64, charset));
        }
        write(channel, centralDirectory.toByteArray());
        long sizeOfCentralDirectory = centralDirectory.size();

        CaptureEndOfCentralDirectoryRecord endRecord = zipModel.getEndOfCentralDirectoryRecord();
        endRecord.setOffsetOfStartOfCentralDirectory(offsetStartOfCentralDirectory);
        endRecord.setTotalNumberOfEntriesInCentralDirectory(numberOfEntries);
        endRecord.setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(numberOfEntries);

        if (zip64) {
            writeZip64EndRecords(zipModel, channel, offsetStartOfCentralDirectory, sizeOfCentralDirectory, numberOfEntries);
        }

        byte[] b = new byte[CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_LENGTH];
        rawIO.writeIntLittleEndian(b, 0, CaptureZipConstants.END_OF_CENTRAL_DIRECTORY_SIGNATURE);
        rawIO.writeShortLittleEndian(b, 8, zip64 ? CaptureZipConstants.ZIP64_COUNT_LIMIT : numberOfEntries);
        rawIO.writeShortLittleEndian(b, 10, zip64 ? CaptureZipConstants.ZIP64_COUNT_LIMIT : numberOfEntries);
        rawIO.writeIntLittleEndian(b, 12, zip64 ? CaptureZipConstants.ZIP64_LIMIT : sizeOfCentralDirectory);
        rawIO.writeIntLittleEndian(b, 16, zip64 ? CaptureZipConstants.ZIP64_LIMIT : offsetStartOfCentralDirectory);
        write(channel, b);
        channel.truncate(channel.position());
    }

    private void writeZip64EndRecords(CaptureZipModel zipModel, SeekableByteChannel channel, long offsetStartOfCentralDirectory, long sizeOfCentralDirectory, int numberOfEntries) throws IOException {
        if (zipModel.getZip64EndOfCentralDirectoryRecord() == null) {
            zipModel.setZip64EndOfCentralDirectoryRecord(new CaptureZip64EndOfCentralDirectoryRecord());
            zipModel.setZip64EndOfCentralDirectoryLocator(new CaptureZip64EndOfCentralDirectoryLocator());
        }
        zipModel.setZip64Format(true);
        CaptureZip64EndOfCentralDirectoryRecord zip64Record = zipModel.getZip64EndOfCentralDirectoryRecord();
        zip64Record.setOffsetStartCentralDirectoryWRTStartDiskNumber(offsetStartOfCentralDirectory);
        zip64Record.setTotalNumberOfEntriesInCentralDirectory(numberOfEntries);
        zip64Record.setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(numberOfEntries);
        zipModel.getZip64EndOfCentralDirectoryLocator().setOffsetZip64EndOfCentralDirectoryRecord(channel.position());

        byte[] b = new byte[CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LENGTH + CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_LENGTH];
        rawIO.writeIntLittleEndian(b, 0, CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_SIGNATURE);
        rawIO.writeLongLittleEndian(b, 4, CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LENGTH - 12);
        rawIO.writeShortLittleEndian(b, 12, VERSION_ZIP64);
        rawIO.writeShortLittleEndian(b, 14, VERSION_ZIP64);
        rawIO.writeLongLittleEndian(b, 24, numberOfEntries);
        rawIO.writeLongLittleEndian(b, 32, numberOfEntries);
        rawIO.writeLongLittleEndian(b, 40, sizeOfCentralDirectory);
        rawIO.writeLongLittleEndian(b, 48, offsetStartOfCentralDirectory);

        int locator = CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LENGTH;
        rawIO.writeIntLittleEndian(b, locator, CaptureZipConstants.ZIP64_END_OF_CENTRAL_DIRECTORY_LOCATOR_SIGNATURE);
        rawIO.writeLongLittleEndian(b, locator + 8, zipModel.getZip64EndOfCentralDirectoryLocator().getOffsetZip64EndOfCentralDirectoryRecord());
        rawIO.writeIntLittleEndian(b, locator + 16, 1);
        write(channel, b);
    }

    /**
     * Builds a central directory file header; with zip64 its sizes and offset are 0xFFFFFFFF and stand in the zip64
     * extended information
     */
    private byte[] getFileHeaderBytes(CaptureFileHeader fileHeader, boolean zip64, Charset charset) {
        byte[] fileName = fileHeader.getFileName().getBytes(charset);
        int aesLength = fileHeader.getAesExtraDataRecord() == null ? 0 : CaptureAESExtraDataRecord.LENGTH;
        int zip64Length = zip64 ? ZIP64_EXTRA_FIELD_LENGTH : 0;
        byte[] b = new byte[CaptureZipConstants.CENTRAL_FILE_HEADER_LENGTH + fileName.length + zip64Length + aesLength];
        int versionNeeded = getVersionNeeded(fileHeader, zip64);
        rawIO.writeIntLittleEndian(b, 0, CaptureZipConstants.CENTRAL_FILE_HEADER_SIGNATURE);
        rawIO.writeShortLittleEndian(b, 4, versionNeeded);
        rawIO.writeShortLittleEndian(b, 6, versionNeeded);
        writeSharedFields(b, 8, fileHeader);
        rawIO.writeIntLittleEndian(b, 16, fileHeader.getCrc());
        rawIO.writeIntLittleEndian(b, 20, zip64 ? CaptureZipConstants.ZIP64_LIMIT : fileHeader.getCompressedSize());
        rawIO.writeIntLittleEndian(b, 24, zip64 ? CaptureZipConstants.ZIP64_LIMIT : fileHeader.getUncompressedSize());
        rawIO.writeShortLittleEndian(b, 28, fileName.length);
        rawIO.writeShortLittleEndian(b, 30, zip64Length + aesLength);
        rawIO.writeIntLittleEndian(b, 42, zip64 ? CaptureZipConstants.ZIP64_LIMIT : fileHeader.getOffsetLocalHeader());
        System.arraycopy(fileName, 0, b, CaptureZipConstants.CENTRAL_FILE_HEADER_LENGTH, fileName.length);

        int extra = CaptureZipConstants.CENTRAL_FILE_HEADER_LENGTH + fileName.length;
        if (zip64) {
            rawIO.writeShortLittleEndian(b, extra, CaptureZipConstants.ZIP64_EXTRA_FIELD_HEADER_ID);
            rawIO.writeShortLittleEndian(b, extra + 2, ZIP64_EXTRA_FIELD_LENGTH - 4);
            rawIO.writeLongLittleEndian(b, extra + 4, fileHeader.getUncompressedSize());
            rawIO.writeLongLittleEndian(b, extra + 12, fileHeader.getCompressedSize());
            rawIO.writeLongLittleEndian(b, extra + 20, fileHeader.getOffsetLocalHeader());
            CaptureZip64ExtendedInfo zip64ExtendedInfo = new CaptureZip64ExtendedInfo();
            zip64ExtendedInfo.setOffsetLocalHeader(fileHeader.getOffsetLocalHeader());
            fileHeader.setZip64ExtendedInfo(zip64ExtendedInfo);
        }
        writeAesExtraField(b, extra + zip64Length, fileHeader);
        return b;
    }

    /**
     * Writes the general purpose flag, the compression method and the modification time, which follow each other
     * in both kinds of header
     */
    private void writeSharedFields(byte[] b, int offset, CaptureAbstractFileHeader header) {
        System.arraycopy(header.getGeneralPurposeFlag(), 0, b, offset, 2);
        rawIO.writeShortLittleEndian(b, offset + 2, header.getCompressionMethod());
        rawIO.writeIntLittleEndian(b, offset + 4, header.getLastModifiedTime());
    }

    /**
     * Writes the AES extra field, if the entry has one: vendor version AE-1, vendor ID "AE", the strength code and
     * the stored method
     */
    private void writeAesExtraField(byte[] b, int offset, CaptureAbstractFileHeader header) {
        CaptureAESExtraDataRecord record = header.getAesExtraDataRecord();
        if (record == null) {
            return;
        }
        rawIO.writeShortLittleEndian(b, offset, CaptureZipConstants.AES_EXTRA_FIELD_HEADER_ID);
        rawIO.writeShortLittleEndian(b, offset + 2, CaptureAESExtraDataRecord.LENGTH - 4);
        rawIO.writeShortLittleEndian(b, offset + 4, CaptureAESExtraDataRecord.VENDOR_VERSION_AE_1);
        b[offset + 6] = 'A';
        b[offset + 7] = 'E';
        b[offset + 8] = (byte) record.getAesKeyStrength().getRawCode();
    }

    private static int getVersionNeeded(CaptureAbstractFileHeader header, boolean zip64) {
        if (header.getAesExtraDataRecord() != null) {
            return VERSION_AES;
        }
        return zip64 ? VERSION_ZIP64 : VERSION_DEFAULT;
    }

    private static void write(SeekableByteChannel channel, byte[] b) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(b);
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }
}
