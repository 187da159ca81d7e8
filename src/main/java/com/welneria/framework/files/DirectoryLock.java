package com.welneria.framework.files;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Runs an action while this process holds an exclusive file lock on <code>&lt;dir&gt;/.lock</code>,
 * so that processes sharing a directory take turns.
 */
public final class DirectoryLock {

    private DirectoryLock() {
    }

    /**
     * Creates the directory if needed, logs the message and waits for the lock, runs the action and
     * releases the lock.
     */
    public static <T> T lock(File dir, String message, Consumer<String> log, Supplier<T> action) {
        dir.mkdirs();
        File lockFile = new File(dir, ".lock");
        try (FileChannel channel = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE,
                StandardOpenOption.WRITE)) {
            log.accept(message);
            FileLock lock = channel.lock();
            try {
                return action.get();
            } finally {
                if (lock.isValid()) {
                    lock.release();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not lock " + lockFile, e);
        }
    }
}
