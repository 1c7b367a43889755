package fr.m2m.resources;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

/**
 * Wrapper for SeekableChannel to limit the access
 * between offset and offset+size
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public class CaptureEntrySeekableByteChannel implements SeekableByteChannel {

    private final SeekableByteChannel channel;

    private final long startOfData;
    private final long dataSize;

    /**
     * @param channel         A channel
     * @param offset          First position addressable
     * @param dataSize        Size addressable
     * @throws IOException An I/O error occurs
     */
    public CaptureEntrySeekableByteChannel(SeekableByteChannel channel, long offset, long dataSize) throws IOException {
        this.channel = channel;
        startOfData = offset;
        this.channel.position(startOfData);
        this.dataSize = dataSize;
    }

    /**
     * True if the channel is open
     *
     * @return True if the channel is open
     */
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
        channel.close();
    }

    /**
     * If position >= offset+size then return -1
     * If position+dstSize > offset+size then dstByteBuffer is
     * limited to offset+size. Otherwise simply read dstByteBuffer
     * from channel
     *
     * @param dst The buffer into which bytes are to be transferred
     * @return The number of bytes read, or -1 at the end of the data
     * @throws IOException An I/O error occurs
     */
    @Override
    public int read(ByteBuffer dst) throws IOException {
        long position = channel.position();
        if (position >= startOfData + dataSize) {
            return -1;
        }

        if (position + dst.remaining() > (startOfData + dataSize)) {
            long bytesToRead = (startOfData + dataSize) - position;
            int newLimit = (int) (dst.position() + bytesToRead);
            newLimit = Math.min(newLimit, dst.capacity());

            ByteBuffer tmp = dst.duplicate();
            tmp.limit(newLimit);
            int byteReaded = channel.read(tmp);
            dst.position(tmp.position());
            return byteReaded;
        } else {
            return channel.read(dst);
        }
    }

    /**
     * Not implemented
     *
     * @param src The buffer from which bytes are to be retrieved
     * @return The number of bytes wrote
     * @throws IOException An I/O error occur
     * @throws UnsupportedOperationException Always thrown
     */
    @Override
    public int write(ByteBuffer src) throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the channel's position relative to offset
     *
     * @return channel's position
     * @throws IOException An I/O error occurs
     */
    @Override
    public long position() throws IOException {
        return channel.position() - startOfData;
    }

    /**
     * Sets the channel's position to newPosition+offset
     *
     * @param newPosition The new position, a non-negative integer counting
     *                    the number of bytes from the beginning of the entity
     * @return This channel
     * @throws IOException An I/O error occurs
     */
    @Override
    public SeekableByteChannel position(long newPosition) throws IOException {
        this.channel.position(newPosition + startOfData);
        return this;
    }

    /**
     * Returns the size
     *
     * @return The size of this channel
     * @throws IOException An I/O error occurs
     */
    @Override
    public long size() throws IOException {
        return dataSize;
    }

    /**
     * Not implemented
     *
     * @return The resulting channel's truncated
     * @throws UnsupportedOperationException Always thrown
     */
    @Override
    public SeekableByteChannel truncate(long size) throws IOException {
        throw new UnsupportedOperationException();
    }
}
