/*
 * Stores written bytes in a list of byte arrays that are filled one after another, so growing adds
 * a chunk instead of copying stored data. count is the total written, and bufferStart is the
 * offset of currentBuffer's first byte within the whole stream, so count minus bufferStart is the
 * next free slot. Subclasses must call ensureCapacity before any write, because the write helpers
 * index currentBuffer directly.
 */
package com.welneria.framework.io.buffer;

import com.welneria.framework.lib.shaded.common.io.ByteArrays;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChunkedOutputStream<T extends AbstractChunkedOutputStream<T>> extends OutputStream {
    private final List<byte[]> buffers = new ArrayList<>();
    protected int count;
    private byte[] currentBuffer;
    private int currentIndex = -1;
    private int bufferStart;
    private boolean enabled = true;

    @Override
    public void close() throws IOException {
    }

    protected void ensureCapacity(int minCapacity) {
        // A later chunk that is already in the list is reused before any new one is allocated.
        if (currentIndex < buffers.size() - 1) {
            this.bufferStart += this.currentBuffer.length;
            this.currentBuffer = this.buffers.get(++this.currentIndex);
        } else {
            int newCapacity;
            if (this.currentBuffer == null) {
                // Zero or a negative size still yields a 1024-byte chunk.
                newCapacity = minCapacity > 0 ? minCapacity : 1024;
                this.bufferStart = 0;
            } else {
                // Example: a full 1024-byte first chunk and minCapacity 4024 give max(2048, 4024 -
                // 0) = 4024 bytes, and bufferStart then becomes 1024.
                newCapacity = Math.max(this.currentBuffer.length << 1, minCapacity - this.bufferStart);
                this.bufferStart += this.currentBuffer.length;
            }

            this.currentIndex++;
            this.currentBuffer = ByteArrays.allocate(newCapacity);
            this.buffers.add(this.currentBuffer);
        }
    }

    public abstract byte[] toByteArray();

    /**
     * Chunks before the current one are full, so taking min(length, remaining) from each in order
     * rebuilds exactly count bytes.
     */
    protected byte[] copyContent() {
        int remaining = this.count;
        if (remaining == 0) {
            return ByteArrays.EMPTY;
        } else {

            byte[] content = ByteArrays.allocate(remaining);
            int offset = 0;

            for (byte[] buf : this.buffers) {
                int count = Math.min(buf.length, remaining);
                System.arraycopy(buf, 0, content, offset, count);
                offset += count;
                remaining -= count;
                if (remaining == 0) {
                    break;
                }
            }

            return content;
        }
    }

    @Override
    @Deprecated
    public String toString() {
        return new String(this.toByteArray(), Charset.defaultCharset());
    }

    public String decode(Charset encoding) {
        return new String(toByteArray(), encoding);
    }

    @Override
    public void write(byte[] b) {
        this.write(b, 0, b.length);
    }

    @Override
    public abstract void write(byte[] b, int off, int len);

    protected void writeBytes(byte[] b, int off, int len) {
        int newCount = this.count + len;
        int remaining = len;
        int inBufferPos = this.count - this.bufferStart;

        while (remaining > 0) {
            // Copies into the free tail of the current chunk. A full chunk gives a zero-length
            // copy and then a new chunk. off + len - remaining is the next unread source byte.
            int count = Math.min(remaining, this.currentBuffer.length - inBufferPos);
            System.arraycopy(b, off + len - remaining, this.currentBuffer, inBufferPos, count);
            remaining -= count;
            if (remaining > 0) {
                this.ensureCapacity(newCount);
                inBufferPos = 0;
            }
        }

        this.count = newCount;
    }

    protected void writeByte(int b) {
        int inBufferPos = this.count - this.bufferStart;
        // The chunk is full when the free slot equals its length.
        if (inBufferPos == this.currentBuffer.length) {
            this.ensureCapacity(this.count + 1);
            inBufferPos = 0;
        }

        this.currentBuffer[inBufferPos] = (byte) b;
        ++this.count;
    }
}
