// Stand-in for the header of one entry of the shaded tar reader (outside code, not rebuilt):
// hands on to commons-compress' TarArchiveEntry.
package com.welneria.framework.lib.shaded.common.archive.formats.tar;

import java.util.Date;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

public class EntryHeader {

    private final TarArchiveEntry entry;

    EntryHeader(TarArchiveEntry entry) {
        this.entry = entry;
    }

    public String getName() {
        return entry.getName();
    }

    public String getLinkName() {
        return entry.getLinkName();
    }

    public long getSize() {
        return entry.getSize();
    }

    public Date getLastModifiedTime() {
        return entry.getLastModifiedDate();
    }

    public int getMode() {
        return entry.getMode();
    }

    public boolean isDirectory() {
        return entry.isDirectory();
    }

    /**
     * A symbolic or a hard link.
     */
    public boolean isLink() {
        return entry.isSymbolicLink() || entry.isLink();
    }

    /**
     * No caller tells what this means; taken here as a special file (a device or a FIFO).
     */
    public boolean isFlagged() {
        return entry.isCharacterDevice() || entry.isBlockDevice() || entry.isFIFO();
    }
}
