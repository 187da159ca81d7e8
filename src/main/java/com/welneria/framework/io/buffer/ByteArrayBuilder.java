/*
 * Thread-safe byte accumulator over the chunked stream. Writes and toByteArray synchronize on the
 * instance, and the constructor allocates the first chunk so that writes always find a current
 * buffer.
 */
package com.welneria.framework.io.buffer;

public class ByteArrayBuilder extends AbstractChunkedOutputStream<ByteArrayBuilder> {

    public ByteArrayBuilder() {
        this(1024);
    }

    /**
     * A size of 0 yields a 1024-byte first chunk, because ensureCapacity falls back to 1024 for
     * it.
     */
    public ByteArrayBuilder(int initialSize) {
        if (initialSize < 0)
            throw new IllegalArgumentException("Negative initial size: " + initialSize);

        synchronized (this) {
            ensureCapacity(initialSize);
        }
    }

    @Override
    public synchronized byte[] toByteArray() {
        return this.copyContent();
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // The off + len >= 0 test rejects ranges whose sum overflows int.
        if (off >= 0 && off <= b.length && len >= 0 && off + len <= b.length && off + len >= 0) {
            if (len == 0) {
                return;
            }

            synchronized (this) {
                writeBytes(b, off, len);
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public synchronized void write(int b) {
        this.writeByte(b);
    }
}
