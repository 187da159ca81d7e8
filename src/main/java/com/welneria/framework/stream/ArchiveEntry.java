/*
 * Read-only view of one tar entry that forwards every getter to the wrapped EntryHeader, so
 * callers see only ArchiveEntry.
 */
package com.welneria.framework.stream;

import com.welneria.framework.lib.shaded.common.archive.formats.tar.EntryHeader;

import java.util.Date;

public final class ArchiveEntry {

    private final EntryHeader header;

    /**
     * Package-private, so only code in this package, such as ArchiveInputStream.getNextEntry,
     * creates entries.
     */
    ArchiveEntry(EntryHeader header) {
        this.header = header;
    }


    public String getName() {
        return header.getName();
    }

    public String getLinkName() {
        return header.getLinkName();
    }

    public long getSize() {
        return header.getSize();
    }

    public Date getLastModifiedTime() {
        return header.getLastModifiedTime();
    }

    public int getMode() {
        return header.getMode();
    }

    public boolean isDirectory() {
        return header.isDirectory();
    }

    public boolean isLink() {
        return header.isLink();
    }

    public boolean isFlagged() {
        return header.isFlagged();
    }

}
