/*
 * Reads a tar stream entry by entry. The source is wrapped in FullyReadingInputStream so that
 * ArchiveStream gets full reads, getNextEntry advances to the next header, and the InputStream
 * methods delegate to ArchiveStream. AutoProvisioner reads the content after each getNextEntry
 * call as that entry's data.
 */
package com.welneria.framework.stream;

import com.welneria.framework.lib.shaded.common.archive.formats.tar.ArchiveStream;
import com.welneria.framework.lib.shaded.common.archive.formats.tar.EntryHeader;

import java.io.IOException;
import java.io.InputStream;

public final class ArchiveInputStream extends InputStream {

    private final ArchiveStream archive;

    public ArchiveInputStream(InputStream in) {
        this.archive = new ArchiveStream(new FullyReadingInputStream(in));
    }


    public ArchiveEntry getNextEntry() throws IOException {
        EntryHeader header = archive.nextHeader();
        // Returns null once ArchiveStream has no further header, which ends the extraction loop.
        return header == null ? null : new ArchiveEntry(header);
    }

    @Override
    public int read() throws IOException {
        return archive.read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return archive.read(buf, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        return archive.skip(n);
    }

    @Override
    public int available() throws IOException {
        return archive.available();
    }

    @Override
    public void close() throws IOException {
        archive.close();
    }

}
