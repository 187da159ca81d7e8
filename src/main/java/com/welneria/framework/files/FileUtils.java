package com.welneria.framework.files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.LongConsumer;

public final class FileUtils {

    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    /**
     * Copies the whole stream into the file and closes the stream.
     */
    public static void copy(InputStream in, File target) throws IOException, InterruptedException {
        copy(in, target, null, 0L, true);
    }

    /**
     * Copies the stream into the file, creating its parent directories and replacing its content.
     *
     * @param progress   receives the number of bytes copied so far after each chunk; may be null
     * @param limit      the most bytes to copy; 0 copies to the end of the stream
     * @param closeInput whether the stream is closed afterwards (false for one entry of an archive)
     * @throws InterruptedException when the thread is interrupted during the copy
     */
    public static void copy(InputStream in, File target, LongConsumer progress, long limit, boolean closeInput)
            throws IOException, InterruptedException {
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                long copied = 0;
                while (limit <= 0 || copied < limit) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException("Copy to " + target + " interrupted");
                    }
                    int max = limit <= 0 ? buffer.length : (int) Math.min(buffer.length, limit - copied);
                    int read = in.read(buffer, 0, max);
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    copied += read;
                    if (progress != null) {
                        progress.accept(copied);
                    }
                }
            }
        } finally {
            if (closeInput) {
                in.close();
            }
        }
    }

    /**
     * Deletes the directory with everything in it; symbolic links are removed, not followed. A missing
     * directory is no error, nor is a file that cannot be deleted.
     */
    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
