/*
 * Loops on the wrapped stream until the requested length is filled or the stream ends. Example:
 * asking for 512 bytes while the source yields 100, 300 and 112 returns 512. Reaching the end
 * after 100 bytes returns 100, and only a call that gathered nothing returns -1.
 */
package com.welneria.framework.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Always tries to read in full.
 */
public final class FullyReadingInputStream extends FilterInputStream {

    public FullyReadingInputStream(InputStream in) {
        super(in);
    }


    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (len == 0)
            return 0;

        int total = 0;
        while (total < len) {
            int read = in.read(buf, off + total, len - total);
            if (read < 0)
                return total == 0 ? -1 : total;
            total += read;
        }
        return total;
    }

}
