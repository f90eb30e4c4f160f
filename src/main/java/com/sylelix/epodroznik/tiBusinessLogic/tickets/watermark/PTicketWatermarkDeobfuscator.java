package com.sylelix.epodroznik.tiBusinessLogic.tickets.watermark;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.io.ZipInputStream;

/**
 * Watermark deobfuscator input stream.
 * 
 * <p>
 * The obfuscated stream has single "gravel" bytes scattered between the real bytes.
 * Distances between gravels cycle through three values derived from the obfuscated stream length.
 * Gravel bytes are dropped while reading and not counted while skipping.
 * </p>
 */
public class PTicketWatermarkDeobfuscator extends InputStream {
    /**
     * Set to null by close, and every later read, available or skip then throws.
     */
    private ZipInputStream zipInputStream;
    /**
     * Absolute position in the underlying stream, gravels included. It is used to recognise gravel
     * positions.
     */
    private long bytesReadOrSkippedCount;
    private byte[] oneByteBuffer;
    /**
     * Index into gravels of the gap that produced nextGravelIndex. It cycles 0, 1, 2.
     */
    private int currentGravelPointer;
    private int nextGravelIndex;
    private int[] gravels;

    public PTicketWatermarkDeobfuscator(ZipInputStream zipInputStream, long obfuscatedStreamLength) {
        super();
        this.zipInputStream = zipInputStream;
        this.bytesReadOrSkippedCount = 0;
        this.oneByteBuffer = new byte[1];
        this.currentGravelPointer = 0;
        this.nextGravelIndex = 0;
        calculateGravelsIndices(obfuscatedStreamLength);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (null == zipInputStream) {
            throw new IOException("Watermark stream is closed.");
        }
        // Sized like the whole caller buffer so that offset can be reused in both arrays.
        byte[] tempByteBuffer = new byte[buffer.length];
        int totalLength = 0;
        int outOffset = offset;
        int tempBufferOffset;
        int readLength = zipInputStream.read(tempByteBuffer, offset, length);
        if (readLength < 0) {
            totalLength = -1;
        } else {
            for (tempBufferOffset = offset; tempBufferOffset < (offset + readLength); tempBufferOffset++) {
                // Compares the absolute stream position of this byte with the next gravel
                // position.
                if (bytesReadOrSkippedCount + tempBufferOffset - offset != this.nextGravelIndex) {
                    // This is not a gravel
                    buffer[outOffset] = tempByteBuffer[tempBufferOffset];
                    // Counts only kept bytes, so the result can be smaller than readLength,
                    // including 0.
                    totalLength++;
                    outOffset++;
                } else {
                    // This is a gravel. Skip it and change gravel index
                    this.currentGravelPointer = (this.currentGravelPointer + 1) % 3;
                    // The next gravel comes one gap after the current one.
                    this.nextGravelIndex = nextGravelIndex + gravels[this.currentGravelPointer];
                }
            }
            // Advances by all consumed bytes, gravels included, to keep later positions correct.
            this.bytesReadOrSkippedCount += readLength;
        }
        return totalLength;
    }

    @Override
    public int read() throws IOException {
        // A call that returns 0 read only a gravel, so read on to the next real byte.
        int result;
        do {
            result = this.read(oneByteBuffer, 0, 1);
        } while (result == 0);
        // Return the byte as 0-255 if one was read, otherwise return -1
        return (result > 0) ? (oneByteBuffer[0] & 0xFF) : (-1);
    }

    @Override
    public void close() throws IOException {
        // Clearing the field before closing makes a repeated close do nothing.
        InputStream inputStream = this.zipInputStream;
        this.zipInputStream = null;
        if (null != inputStream) {
            inputStream.close();
        }
    }

    @Override
    public int available() throws IOException {
        if (null == this.zipInputStream) {
            throw new IOException("Watermark stream is closed.");
        }
        // Counts underlying bytes, gravels included.
        return this.zipInputStream.available();
    }

    @Override
    public long skip(long n) throws IOException {
        if (n < 1) {
            return 0;
        }
        if (null == this.zipInputStream) {
            throw new IOException("Watermark stream is closed.");
        }
        long totalLength = 0;
        // The underlying stream skips n raw bytes, so fewer than n real bytes may be skipped.
        long readLength = this.zipInputStream.skip(n);
        if (readLength < 0) {
            totalLength = -1;
        } else {
            for (int tempBufferOffset = 0; tempBufferOffset < (readLength); tempBufferOffset++) {
                // Skipped gravels move the gravel state forward but are not counted in the result.
                if (this.bytesReadOrSkippedCount + tempBufferOffset != this.nextGravelIndex) {
                    // This is not a gravel
                    totalLength++;
                } else {
                    // This is a gravel. Change gravel index and don't change counter
                    this.currentGravelPointer = (this.currentGravelPointer + 1) % 3;
                    this.nextGravelIndex = this.nextGravelIndex + gravels[this.currentGravelPointer];
                }
            }
            this.bytesReadOrSkippedCount += readLength;
        }
        return totalLength;
    }

    private void calculateGravelsIndices(long obfuscatedStreamLength) {
        gravels = new int[3];

        // Calculate number of bytes of obfuscated image between each watermark bytes
        // First one between 51 and 200
        long temp;
        temp = obfuscatedStreamLength;
        // The three gaps come from successive base-200, base-300 and base-400 digits of the
        // length, with a floor of 50, plus 1. For a length of 123456: 56 gives 57, then 617 % 300
        // = 17 gives 51, then 2 gives 51.
        gravels[0] = Math.max((int) (temp % 200), 50) + 1;

        // Second one between 51 and 300
        temp /= 200;
        gravels[1] = Math.max((int) (temp % 300), 50) + 1;

        // Third one between 51 and 400
        temp /= 300;
        gravels[2] = Math.max((int) (temp % 400), 50) + 1;
        // The first gravel sits at absolute index gravels[0].
        nextGravelIndex = gravels[0];
    }
}
