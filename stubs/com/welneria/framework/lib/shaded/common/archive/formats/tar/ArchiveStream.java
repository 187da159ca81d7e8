// Stand-in for the shaded tar reader that the framework bundles (outside code, not rebuilt):
// hands on to commons-compress' TarArchiveInputStream.
package com.welneria.framework.lib.shaded.common.archive.formats.tar;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class ArchiveStream extends InputStream {

    private final TarArchiveInputStream tar;

    public ArchiveStream(InputStream in) {
        this.tar = new TarArchiveInputStream(in);
    }

    /**
     * The next entry's header, or null at the end of the archive; reads then return its content.
     */
    public EntryHeader nextHeader() throws IOException {
        TarArchiveEntry entry = tar.getNextEntry();
        return entry == null ? null : new EntryHeader(entry);
    }

    @Override
    public int read() throws IOException {
        return tar.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return tar.read(buf, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        return tar.skip(n);
    }

    @Override
    public int available() throws IOException {
        return tar.available();
    }

    @Override
    public void close() throws IOException {
        tar.close();
    }
}
