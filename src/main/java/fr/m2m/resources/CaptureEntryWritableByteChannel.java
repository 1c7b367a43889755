package fr.m2m.resources;

import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureHeaderReader;
import fr.m2m.capture.zip.CaptureLocalFileHeader;
import fr.m2m.capture.zip.CaptureRawIO;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Write the file header and local header for each channel then pass buffer to
 * encryption[Without]WritableByteChannel
 *
 */
public class CaptureEntryWritableByteChannel implements WritableByteChannel {

    /**
     * The underlying channel
     */
    private final SeekableByteChannel channel;

    /**
     * Encryption[Without]WritableByteChannel instance
     */
    private final ICaptureEncryptionWritableByteChannel entryChannel;

    /**
     * The zip model
     */
    private final CaptureZipModel zipModel;

    /**
     * FileHeader model
     */
    private CaptureFileHeader fileHeader;

    /**
     * LocalFileHeader model
     */
    private CaptureLocalFileHeader localFileHeader;

    /**
     * CaptureHeaderWriter to write File/Local header
     */
    private final CaptureHeaderWriter captureHeaderWriter = new CaptureHeaderWriter();

    /**
     * Factory pattern to create fileHeader and localFileHeader
     */
    private final CaptureFileHeaderFactory fileHeaderFactory = new CaptureFileHeaderFactory();

    /**
     * Used to compute the CRC32
     */
    private final CRC32 crc32 = new CRC32();

    /**
     * Give access to read/write data to a file
     */
    private final CaptureRawIO rawIO = new CaptureRawIO();

    /**
     * Uncompressed size of the data of this entry
     *
     * @see #write(ByteBuffer)
     */
    private long uncompressedSizeForThisEntry = 0;

    private boolean streamClosed;
    private boolean entryClosed = true;

    public CaptureEntryWritableByteChannel(SeekableByteChannel channel, char[] password, CaptureZipParameters zipParameters, CaptureZipModel zipModel, int aesBlockSize) throws IOException {
        this.channel = channel;

        if (zipModel.getZipFile().exists()) {
            //CaptureZipFile already exist
            long offset = CaptureHeaderReader.getOffsetStartOfCentralDirectory(zipModel);
            channel.position(offset);
        }

        this.zipModel = zipModel;

        if (zipParameters.isEncryptFiles()) {
            entryChannel = new CaptureEncryptionWritableByteChannel(channel, zipParameters, password, true, aesBlockSize);
        } else {
            entryChannel = new CaptureWithoutEncryptionWritableByteChannel(channel);
        }

        initializeAndWriteFileHeader(zipParameters);

        entryChannel.writeEncryptionHeader();

        entryClosed = false;
    }

    /**
     * Generate the FileHeader and it's LocalFileHeader.
     * The LocalFileHeader is directly write
     *
     * @param zipParameters The zip parameters
     * @throws IOException An I/O error occurs
     */
    private void initializeAndWriteFileHeader(CaptureZipParameters zipParameters) throws IOException {
        fileHeader = fileHeaderFactory.generateFileHeader(zipParameters, null, rawIO);

        fileHeader.setOffsetLocalHeader(channel.position());

        localFileHeader = fileHeaderFactory.generateLocalFileHeader(fileHeader);

        captureHeaderWriter.writeLocalFileHeader(zipModel, localFileHeader, channel, CaptureZipConstants.CAPTURE_ZIP_DEFAULT_CHARSET);
    }

    @Override
    public boolean isOpen() {
        return channel.isOpen();
    }

    /**
     * Close the channel
     *
     * @throws IOException An I/O error occurs
     */
    @Override
    public void close() throws IOException {
        try {
            if (!entryClosed) {
                closeEntry();
            }

            zipModel.getEndOfCentralDirectoryRecord().setOffsetOfStartOfCentralDirectory(channel.position());

            captureHeaderWriter.finalizeZipFile(zipModel, channel, CaptureZipConstants.CAPTURE_ZIP_DEFAULT_CHARSET);
        } finally {
            channel.close();
            streamClosed = true;
        }
    }

    /**
     * - Completes the entry channel
     * - Fill in localFileHeader/fileHeader remaining informations
     * - Add the headers to the zip model, replacing any file header with the same name
     * - Write it's extended header if necessary
     * - Reset variables for the following entries
     *
     * @throws IOException An I/O error occurs
     */
    public void closeEntry() throws IOException {
        entryChannel.close();

        long entrySize = entryChannel.getNumberOfBytesWrittenForThisEntry();

        fileHeader.setCompressedSize(entrySize);
        localFileHeader.setCompressedSize(entrySize);

        fileHeader.setUncompressedSize(uncompressedSizeForThisEntry);
        localFileHeader.setUncompressedSize(uncompressedSizeForThisEntry);

        fileHeader.setCrc(crc32.getValue());
        localFileHeader.setCrc(crc32.getValue());

        zipModel.getLocalFileHeaders().add(localFileHeader);

        List<CaptureFileHeader> captureFileHeaders = zipModel.getCentralDirectory().getFileHeaders();

        captureFileHeaders.removeIf(h -> h.getFileName().equals(fileHeader.getFileName()));

        zipModel.getCentralDirectory().getFileHeaders().add(fileHeader);

        if(localFileHeader.isDataDescriptorExists())
        {
            captureHeaderWriter.writeExtendedLocalHeader(localFileHeader, channel);
        }

        crc32.reset();

        uncompressedSizeForThisEntry = 0;
        entryClosed = true;
    }

    /**
     * Update the CRC32 with the src, then write the src
     * to the entry channel
     *
     * @param src The buffer from which bytes are to be retrieved.
     * @return The number of bytes wrote
     * @throws IOException An I/O error occurs
     */
    @Override
    public int write(ByteBuffer src) throws IOException {
        int remaining = src.remaining();
        int startPosition = src.position();
        ensureStreamOpen();
        //update crc and restore the buffer position
        crc32.update(src);
        src.position(startPosition);
        int bytesWritten = entryChannel.write(src);
        uncompressedSizeForThisEntry += remaining;

        return bytesWritten;
    }

    private void ensureStreamOpen() throws IOException {
        if (streamClosed) {
            throw new IOException("EncryptionByteChannel is closed");
        }
    }
}
