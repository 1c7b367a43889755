/*
 * Exposes one AES-encrypted entry as a read-only seekable channel of plaintext. The constructor
 * reads the salt and two-byte password verifier stored before the ciphertext, derives the key,
 * rejects a wrong password, and builds the AES engine and MAC. Each read maps the logical position
 * onto whole cipher blocks and fills a 1024-byte ciphertext cache from the underlying channel. It
 * then decrypts each block by XOR with the encryption of a counter built from the block index.
 * Callers see positions relative to the first ciphertext byte, and the underlying channel's
 * position carries that position between calls.
 */
package fr.m2m.resources;

import fr.m2m.capture.zip.CaptureZipException;
import fr.m2m.capture.zip.crypto.CaptureAESEngine;
import fr.m2m.capture.zip.crypto.CaptureAESExtraDataRecord;
import fr.m2m.capture.zip.crypto.CaptureAesCipherUtil;
import fr.m2m.capture.zip.crypto.CaptureAesKeyStrength;
import fr.m2m.capture.zip.crypto.CaptureMacBasedPRF;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.util.Arrays;

@SuppressWarnings("FieldCanBeLocal")
public class CaptureDecryptionSeekableByteChannel implements SeekableByteChannel {

    private final SeekableByteChannel channel;

    private CaptureAESEngine aesEngine;

    private CaptureMacBasedPRF mac;
    /**
     * Counter for the block being decrypted, recomputed by read before each block so that 0-based
     * block k uses k+1.
     */
    private int nonce = 1;

    private byte[] iv;

    private byte[] counterBlock;

    private final int saltLength;

    private final int passwordVerifierLength;

    /**
     * Absolute bounds of the ciphertext: it starts after salt and verifier and runs dataSize
     * bytes, so endOfData is exclusive.
     */
    private final long startOfData;
    private final long dataSize;
    private final long endOfData;
    private final byte[] shortBuffer;

    /**
     * Ciphertext cache of up to 1024 bytes read from the channel, starting at
     * posStartLongBufferInChannel.
     */
    private final byte[] longBuffer;

    /**
     * Both stay -1 until the first fill, which marks the cache as empty; the length is the count
     * the last channel read returned.
     */
    private long posStartLongBufferInChannel = -1;
    private long lengthBytesReadInLongBuffer = -1;

    private final int aesBlockSize;

    public CaptureDecryptionSeekableByteChannel(SeekableByteChannel channel, long offset, long dataSize, CaptureAESExtraDataRecord record, char[] password, int aesBlockSize) throws IOException {
        this.channel = channel;
        this.saltLength = record.getAesKeyStrength().getSaltLength();

        byte[] saltBytes = new byte[this.saltLength];
        // Salt and verifier are read back to back from offset, relying on each read advancing the
        // channel position.
        this.channel.position(offset);
        this.channel.read(ByteBuffer.wrap(saltBytes));

        this.passwordVerifierLength = 2;
        byte [] passwordVerifier = new byte[this.passwordVerifierLength];
        this.channel.read(ByteBuffer.wrap(passwordVerifier));

        // Example: a 16-byte salt at offset 100 puts the ciphertext start at 118.
        startOfData = offset + this.saltLength + this.passwordVerifierLength;
        this.dataSize = dataSize;
        this.endOfData = this.startOfData + this.dataSize;
        this.channel.position(startOfData);
        this.aesBlockSize = aesBlockSize;
        shortBuffer = new byte[aesBlockSize];
        longBuffer = new byte[1024];
        initDecrypter(record.getAesKeyStrength(), password, saltBytes, passwordVerifier, aesBlockSize);
    }

    private void initDecrypter(CaptureAesKeyStrength aesKeyStrength, char[] password, byte[] salt, byte[] passwordVerifier, int aesBlockSize) throws CaptureZipException {
        iv = new byte[aesBlockSize];
        counterBlock = new byte[aesBlockSize];

        byte[] derivedKey = CaptureAesCipherUtil.derivePasswordBasedKey(salt, password, aesKeyStrength, true);

        byte[] derivedPasswordVerifier = CaptureAesCipherUtil.derivePasswordVerifier(derivedKey, aesKeyStrength);

        // A mismatch between stored and derived verifier throws before any engine or MAC is built.
        if (!Arrays.equals(passwordVerifier, derivedPasswordVerifier)) {
            throw new CaptureZipException("Wrong Password");
        }

        aesEngine = CaptureAesCipherUtil.getAESEngine(derivedKey, aesKeyStrength);
        mac = CaptureAesCipherUtil.getMacBasedPRF(derivedKey, aesKeyStrength);
    }

    @Override
    public boolean isOpen() {
        return channel.isOpen();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    /**
     * True unless pos lies in the cached range from posStartLongBufferInChannel up to, but not
     * including, that start plus the bytes read.
     */
    private boolean needToReadLongBuffer(long pos)
    {
        if(posStartLongBufferInChannel == -1 || lengthBytesReadInLongBuffer == -1)
        {
            return true;
        }
        //le buffer est déjà positionner au bon endroit
        if(pos >= posStartLongBufferInChannel && pos < (posStartLongBufferInChannel+lengthBytesReadInLongBuffer))
        {
            return false;
        }
        return true;
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {

        long posChannel = channel.position();

        // A read at or past the end of the ciphertext reports end of stream.
        if(posChannel >= this.endOfData)
        {
            return -1;
        }

        boolean isReadEntryFully = false;

        // When the request reaches the end, dst's limit is cut to the bytes left and the final
        // position becomes endOfData. Example: 10 bytes left and dst at position 0 gives limit 10.
        if((posChannel + dst.remaining()) >= this.endOfData)
        {
            isReadEntryFully = true;
            long bytesMax = (this.endOfData - posChannel);
            int newLimit = (int) (dst.position()+bytesMax);
            newLimit = Math.min(newLimit, dst.capacity());
            dst.limit(newLimit);
        }

        // Splits the relative offset into a block index and an offset inside that block. Example
        // with 16-byte blocks: offset 37 gives block 2, offset 5, and a read start of startOfData
        // + 32.
        long offPosChannel = (posChannel - this.startOfData);
        int indexBlockStartToRead = (int)(offPosChannel/this.aesBlockSize);
        int offsetInBlockStartToRead = (int)(offPosChannel%aesBlockSize);

        int byteReaded = 0;

        ByteBuffer longByteBuffer = ByteBuffer.wrap(longBuffer);

        long posStartToReadInChannel =  this.startOfData + (long)indexBlockStartToRead*aesBlockSize;
        //test if the postion requested is already in the cache bytebuffer

        boolean needToReadIntoLongBuffer = needToReadLongBuffer(posStartToReadInChannel);

        if(needToReadIntoLongBuffer)
        {
            // Fills from the block start, capped at the cache size and at the bytes left before
            // endOfData, so the cache never holds bytes past the entry.
            long newLimitForLongBuffer = Math.min(longByteBuffer.capacity(), this.endOfData-posStartToReadInChannel);

            longByteBuffer.limit((int)newLimitForLongBuffer);

            this.channel.position(posStartToReadInChannel);

            posStartLongBufferInChannel = posStartToReadInChannel;

            lengthBytesReadInLongBuffer = this.channel.read(longByteBuffer);

            longByteBuffer.rewind();
        }
        else
        {
            // Cache hit: move to the block start within the cached bytes.
            longByteBuffer.position((int)(posStartToReadInChannel-posStartLongBufferInChannel));
        }

        ByteBuffer shortByteBuffer = ByteBuffer.wrap(shortBuffer);

        // Unaligned start: decrypt the whole containing block, then copy only from
        // offsetInBlockStartToRead to the block's end.
        if(offsetInBlockStartToRead != 0)
        {
            int lengthBytesToRead = Math.min(this.aesBlockSize, longByteBuffer.remaining());

            shortByteBuffer.put(this.longBuffer, longByteBuffer.position(), lengthBytesToRead);
            longByteBuffer.position(longByteBuffer.position()+lengthBytesToRead);
            // Nonce is the ceiling of bytes consumed through this block divided by block size,
            // which is the block index plus one. Example: a 5-byte tail ending at relative 37 with
            // 16-byte blocks gives 37/16 = 2, plus 1 = 3.
            if(((posStartLongBufferInChannel-this.startOfData+longByteBuffer.position()) % this.aesBlockSize) == 0)
            {
                nonce = (int) ((posStartLongBufferInChannel-this.startOfData+longByteBuffer.position()) / this.aesBlockSize);
            }
            else
            {
                nonce = (int) (((posStartLongBufferInChannel-this.startOfData+longByteBuffer.position()) / this.aesBlockSize) + 1);
            }

            decryptData(shortBuffer, lengthBytesToRead);
            int bytesToPut = Math.min(lengthBytesToRead, dst.remaining());

            //do not go past the end of the current block
            bytesToPut = Math.min(aesBlockSize-offsetInBlockStartToRead, bytesToPut);

            dst.put(this.shortBuffer, offsetInBlockStartToRead, bytesToPut);
            byteReaded+=bytesToPut;
            shortByteBuffer.rewind();
        }

        // Decrypts one block per pass until dst is full. When the cache is used up, it is refilled
        // from the bytes that follow it.
        while(dst.hasRemaining()) {

            if(longByteBuffer.hasRemaining())
            {
                int lengthBytesToRead = Math.min(this.aesBlockSize, longByteBuffer.remaining());

                shortByteBuffer.put(this.longBuffer, longByteBuffer.position(), lengthBytesToRead);
                longByteBuffer.position(longByteBuffer.position()+lengthBytesToRead);

                if(((posStartLongBufferInChannel-this.startOfData+longByteBuffer.position()) % this.aesBlockSize) == 0)
                {
                    nonce = (int) ((posStartLongBufferInChannel-this.startOfData+longByteBuffer.position()) / this.aesBlockSize);
                }
                else
                {
                    nonce = (int) (((posStartLongBufferInChannel-this.startOfData+longByteBuffer.position()) / this.aesBlockSize) + 1);
                }

                decryptData(shortBuffer, lengthBytesToRead);
                int bytesToPut = Math.min(lengthBytesToRead, dst.remaining());

                // Only the part that fits in dst is copied; the next call then starts inside this
                // block and decrypts it again.
                dst.put(this.shortBuffer, 0, bytesToPut);

                byteReaded+=bytesToPut;
                shortByteBuffer.rewind();
            }
            else
            {
                longByteBuffer.rewind();

                // The next cache window begins right after the bytes the last fill returned.
                long newPositionChannel = posStartLongBufferInChannel+lengthBytesReadInLongBuffer;

                long newLimitForLongBuffer = Math.min(longByteBuffer.capacity(), this.endOfData-newPositionChannel);

                longByteBuffer.limit((int)newLimitForLongBuffer);

                this.channel.position(newPositionChannel);

                posStartLongBufferInChannel = newPositionChannel;

                lengthBytesReadInLongBuffer = this.channel.read(longByteBuffer);

                longByteBuffer.rewind();
            }
        }
        // The cache reads ahead, so the channel is put back just after the bytes delivered, or on
        // endOfData when the read reached the end.
        long newPosition = isReadEntryFully ? this.endOfData : posChannel+byteReaded;

        this.channel.position(newPosition);

        return byteReaded;
    }

    private void decryptData(byte[] buff, int len) throws CaptureZipException {
        // len is at most one block, and a shorter len covers a final partial block.
        int loopCount = len < aesBlockSize ? len : aesBlockSize;

        // The MAC is fed the ciphertext before it is decrypted in place.
        mac.update(buff, 0, loopCount);

        // Counter-mode step: the block built from nonce is encrypted, and the result is XORed into
        // the data.
        CaptureAesCipherUtil.prepareBuffAESIVBytes(iv, nonce);
        aesEngine.processBlock(iv, counterBlock);

        for (int k=0; k<loopCount; k++) {
            buff[k] = (byte) (buff[k] ^ counterBlock[k]);
        }
    }

    /**
     * Read-only channel: write and truncate are unsupported.
     */
    @Override
    public int write(ByteBuffer src) throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Positions are reported relative to startOfData, and position(long) adds it back.
     */
    @Override
    public long position() throws IOException {
        return channel.position() - startOfData;
    }

    @Override
    public SeekableByteChannel position(long newPosition) throws IOException {
        this.channel.position(newPosition+startOfData);
        return this;
    }

    /**
     * The ciphertext length given at construction, excluding salt and verifier.
     */
    @Override
    public long size() throws IOException {
        return this.dataSize;
    }

    @Override
    public SeekableByteChannel truncate(long size) throws IOException {
        throw new UnsupportedOperationException();
    }
}
