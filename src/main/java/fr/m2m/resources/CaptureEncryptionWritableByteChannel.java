package fr.m2m.resources;

import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.capture.zip.crypto.CaptureAESEncrypter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

/**
 * Part of the encryption process of a Capture Zip file.
 *
 */
public class CaptureEncryptionWritableByteChannel implements ICaptureEncryptionWritableByteChannel {

    /**
     * A seekableByteChannel to handle the channel in write mode
     */
    private final SeekableByteChannel channel;

    /**
     * The number of bytes written for this entry
     */
    private long numberOfBytesWrittenForThisEntry = 0;

    /**
     * True if the channel is closed
     */
    private boolean entryClosed;

    /**
     * The Capture AES encrypter
     */
    private final CaptureAESEncrypter encrypter;

    /**
     * The pending buffer
     */
    private final byte[] pendingBuffer;

    /**
     * Buffer of aesBlockSize*1024 length.
     * Speed the calculation when there is large file to write
     */
    private final byte[] longBuffer;
    private int pendingBufferLength = 0;

    /**
     * size of an AES block
     */
    private final int aesBlockSize;

    /**
     * Creates a CaptureEncryptionWritableByteChannel
     *
     * @param channel          A SeekableByteChannel
     * @param zipParameters    The zip parameters
     * @param password         The password
     * @param useUtf8ForPassword True if the password is encoded in UTF-8, otherwise false
     * @param aesBlockSize     The size of an AES block
     * @throws IOException An I/O error occurs
     */
    public CaptureEncryptionWritableByteChannel(SeekableByteChannel channel, CaptureZipParameters zipParameters, char[] password, boolean useUtf8ForPassword, int aesBlockSize) throws IOException {
        this.channel = channel;
        encrypter = new CaptureAESEncrypter(password, zipParameters.getAesKeyStrength(), useUtf8ForPassword);
        entryClosed = false;
        this.aesBlockSize = aesBlockSize;
        pendingBuffer = new byte[aesBlockSize];
        longBuffer = new byte[1024 * aesBlockSize];
    }

    /**
     * Writes the salt and the password verifier
     *
     * @return The number of bytes written
     * @throws IOException An I/O error occurs
     */
    @Override
    public int writeEncryptionHeader() throws IOException {
        int written = 0;
        written += writeHeaders(encrypter.getSaltBytes());
        written += writeHeaders(encrypter.getDerivedPasswordVerifier());
        return written;
    }

    /**
     * Write the header to this channel
     *
     * @param bytes Header to write
     * @return The number of bytes written
     * @throws IOException An I/O error occurs
     */
    private int writeHeaders(byte[] bytes) throws IOException {
        channel.write(ByteBuffer.wrap(bytes));
        numberOfBytesWrittenForThisEntry += bytes.length;
        return bytes.length;
    }

    @Override
    public boolean isOpen() {
        return !entryClosed;
    }

    /**
     * Completes the entry and write the message authentication code
     *
     * @throws IOException An I/O error occurs
     */
    @Override
    public void close() throws IOException {
        if (pendingBufferLength != 0) {
            encrypter.encryptData(pendingBuffer, 0, pendingBufferLength);
            channel.write(ByteBuffer.wrap(pendingBuffer, 0, pendingBufferLength));
            numberOfBytesWrittenForThisEntry += pendingBufferLength;
            pendingBufferLength = 0;
        }

        writeHeaders(encrypter.getFinalMac());

        entryClosed = true;
    }

    /**
     * If the source completes at least one aesBlockSize block, the complete blocks are
     * immediately encrypted and written to the channel.
     * The remaining bytes are stored in the pending buffer until there is enough data to encrypt
     *
     * @param src The buffer from which bytes are to be retrieved.
     * @return The number of bytes written
     * @throws IOException An I/O error occurs
     */
    @Override
    public int write(ByteBuffer src) throws IOException {
        int bytesWritten = 0;
        int bytesToRead = src.remaining();
        // Test if we can write directly the src

        if (bytesToRead >= (aesBlockSize - pendingBufferLength)) {

            //Completes the last block
            src.get(pendingBuffer, pendingBufferLength, aesBlockSize - pendingBufferLength);
            encrypter.encryptData(pendingBuffer, 0, pendingBuffer.length);
            channel.write(ByteBuffer.wrap(pendingBuffer, 0, pendingBuffer.length));
            numberOfBytesWrittenForThisEntry += pendingBuffer.length;
            bytesWritten += pendingBuffer.length;
            pendingBufferLength = 0;

            int lastWordLen = 0;
            //Store the bytes if the the length is not a multiple of aesBlockSize
            if (src.hasRemaining()) {
                if ((src.remaining() % aesBlockSize) != 0) {
                    lastWordLen = src.remaining() % aesBlockSize;
                    pendingBufferLength = lastWordLen;
                }
            }

            ByteBuffer longByteBuffer = ByteBuffer.wrap(longBuffer);

            while (bytesWritten < (bytesToRead - lastWordLen)) {
                src.get(pendingBuffer, 0, aesBlockSize);
                encrypter.encryptData(pendingBuffer);
                numberOfBytesWrittenForThisEntry += aesBlockSize;
                bytesWritten += aesBlockSize;

                longByteBuffer.put(pendingBuffer);
                if (!longByteBuffer.hasRemaining() || bytesWritten >= (bytesToRead - lastWordLen)) {

                    longByteBuffer.flip();
                    channel.write(longByteBuffer);

                    longByteBuffer.clear();
                }
            }

            if (lastWordLen != 0) {
                src.get(pendingBuffer, 0, lastWordLen);
            }
        } else {
            src.get(pendingBuffer, pendingBufferLength, bytesToRead);
            pendingBufferLength += bytesToRead;
        }
        return bytesToRead;
    }

    /**
     * Returns the number of bytes that have been written for this entry
     *
     * @return The number of bytes wrote for the entry
     */
    @Override
    public long getNumberOfBytesWrittenForThisEntry() {
        return numberOfBytesWrittenForThisEntry;
    }
}
