/*
 * Tells whether a path is a regular file whose first four bytes, read by DataInputStream as a
 * big-endian int, equal one of the Java class or Mach-O magic values. InstallPaths.isPlainFile
 * treats a file as plain only when this returns false.
 */
package com.welneria.framework.provision;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Detects by its magic number if a file is a Java class file or a Mach-O binary.
 *
 */
class BinaryDetector {

    private static final int MACH_O_MAGIC = 0xfeedface;
    private static final int MACH_O_MAGIC_SWAPPED = 0xcefaedfe;
    private static final int MACH_O_MAGIC_64 = 0xfeedfacf;
    private static final int MACH_O_MAGIC_64_SWAPPED = 0xcffaedfe;
    private static final int JAVA_CLASS_MAGIC = 0xcafebabe;
    /**
     * Each magic value is paired with its _SWAPPED form, so files in either byte order match.
     */
    private static final int JAVA_CLASS_MAGIC_SWAPPED = 0xbebafeca;

    static boolean isBinary(Path path) throws IOException {
        // Directories, missing paths and files of four bytes or fewer are reported as not binary
        // without being opened, so readInt never reaches end of file.
        if (!Files.isRegularFile(path) || Files.size(path) <= 4) {
            return false;
        }

        try (DataInputStream stream = new DataInputStream(
                Files.newInputStream(path, StandardOpenOption.READ))) {
            int magic = stream.readInt();
            return isJavaClass(magic) || isMachO(magic);
        }
    }

    private static boolean isMachO(int magic) {
        return magic == MACH_O_MAGIC
                || magic == MACH_O_MAGIC_SWAPPED
                || magic == MACH_O_MAGIC_64
                || magic == MACH_O_MAGIC_64_SWAPPED;
    }

    private static boolean isJavaClass(int magic) {
        return magic == JAVA_CLASS_MAGIC || magic == JAVA_CLASS_MAGIC_SWAPPED;
    }

}
