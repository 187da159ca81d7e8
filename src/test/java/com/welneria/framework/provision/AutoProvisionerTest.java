/*
 * Drives the provisioner against a local HTTP server that serves archives from an in-memory map.
 * Each test loads a provisioner from a freshly written JAR that says version 1.2 and asks it to
 * provision into a temp cache directory. The tests cover zip and tar.gz unpacking with the top
 * folder stripped, timestamps and modes kept, and a __complete mark written last. They also cover
 * reuse of a marked folder without any request, and failure on an interrupted or missing download
 * without a mark. A system property points the provisioner at the server: each test sets it before
 * and clears it after.
 */
package com.welneria.framework.provision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoProvisionerTest {
    /**
     * A fixed modification time in milliseconds, set on archive entries so the tests can check
     * that it survives unpacking.
     */
    private static final long TIME = 1_600_000_000_000L;

    @TempDir
    Path dir;

    /**
     * Response bodies keyed by request path for the catch-all handler; any path without an entry
     * gets a 404.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    /**
     * Counts calls to the catch-all handler, so a test can show that no download took place.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    /** Reads the version from the custom.properties of its JAR, so the tests load it from one. */
    public static class TestProvisioner extends AutoProvisioner {
        private final File cacheDir;
        private final boolean zip;

        /**
         * Takes a boxed Boolean because the test looks this constructor up reflectively with
         * Boolean.class.
         */
        public TestProvisioner(File cacheDir, Boolean zip) {
            this.cacheDir = cacheDir;
            this.zip = zip;
        }

        protected File getProvisionDirectory() {
            return cacheDir;
        }

        protected void logInfo(String message) {
        }

        protected void logDebug(String message) {
        }

        protected String getProductName() {
            return "demo";
        }

        protected String getVersionProperty() {
            return "demo.autoProvisionVersion";
        }

        /**
         * Chooses the archive name and format. The tests expect the request path
         * /demo/demo_1_2.zip or /demo/demo_1_2.tar.gz for version 1.2: the product name as the
         * folder and an underscore in place of the dot.
         */
        protected Distribution createDistribution(String version) {
            return zip ? new Distribution("demo_" + version + ".zip", Distribution.MediaType.ZIP)
                    : new Distribution("demo_" + version + ".tar.gz", Distribution.MediaType.TGZ);
        }
    }

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address; the chosen port is read
        // back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; otherwise the exact body length is
            // declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // Points downloads at this server. stopServer clears the property, so no later test sees a
        // dead address.
        System.setProperty("welneria.downloadBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
        System.clearProperty("welneria.downloadBaseUrl");
    }

    /**
     * Writes plugin.jar holding the TestProvisioner class file and a META-INF/custom.properties
     * with version=1.2, then loads TestProvisioner from that JAR so it reads version 1.2 there.
     * The instance caches under dir/cache.
     */
    private AutoProvisioner provisioner(boolean zip) throws Exception {
        String classFile = TestProvisioner.class.getName().replace('.', '/') + ".class";
        Path jar = dir.resolve("plugin.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
             InputStream in = TestProvisioner.class.getClassLoader().getResourceAsStream(classFile)) {
            out.putNextEntry(new JarEntry(classFile));
            in.transferTo(out);
            out.putNextEntry(new JarEntry("META-INF/custom.properties"));
            out.write("version=1.2\n".getBytes(StandardCharsets.UTF_8));
        }
        // Loads TestProvisioner itself from the JAR instead of asking the parent first, because
        // the parent would return the test's own copy. Every other class, AutoProvisioner
        // included, comes from the parent, so the cast below matches.
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(TestProvisioner.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                // Takes the same per-name lock the default loadClass uses and returns an already
                // defined class, because defining the same name twice in one loader fails.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        };
        return (AutoProvisioner) loader.loadClass(TestProvisioner.class.getName())
                .getConstructor(File.class, Boolean.class).newInstance(dir.resolve("cache").toFile(), zip);
    }

    @Test
    void unpacksZipWithoutTopFolder() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("demo-1.2/"));
            ZipEntry entry = new ZipEntry("demo-1.2/lib/a.txt");
            entry.setLastModifiedTime(FileTime.fromMillis(TIME));
            zip.putNextEntry(entry);
            zip.write("alpha".getBytes(StandardCharsets.UTF_8));
        }
        served.put("/demo/demo_1_2.zip", bytes.toByteArray());

        File home = provisioner(true).provision();

        // The install folder is named after the version read from the JAR and sits under the cache
        // directory.
        assertEquals(dir.resolve("cache/1.2").toFile(), home);
        File a = new File(home, "lib/a.txt");
        assertEquals("alpha", Files.readString(a.toPath()));
        assertEquals(TIME, a.lastModified());
        // __complete marks a finished unpack; reusesCompleteFolder relies on it to skip the
        // download.
        assertTrue(new File(home, "__complete").exists());
    }

    @Test
    void unpacksTarGzKeepingModes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bytes))) {
            // The modes are octal: regular-file type bits plus the permissions rwxr-xr-x and
            // rw-r-----, which the asserts read back from disk.
            addTarEntry(tar, "demo-1.2/bin/tool", 0100755, "#!/bin/sh\n");
            addTarEntry(tar, "demo-1.2/notes.txt", 0100640, "notes");
        }
        served.put("/demo/demo_1_2.tar.gz", bytes.toByteArray());

        File home = provisioner(false).provision();

        // Reading POSIX permissions needs a file system that supports them.
        assertEquals("rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(home.toPath().resolve("bin/tool"))));
        assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(home.toPath().resolve("notes.txt"))));
        assertEquals(TIME, new File(home, "notes.txt").lastModified());
        assertTrue(new File(home, "__complete").exists());
    }

    private static void addTarEntry(TarArchiveOutputStream tar, String name, int mode, String content) throws IOException {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setMode(mode);
        entry.setSize(data.length);
        entry.setModTime(TIME);
        tar.putArchiveEntry(entry);
        tar.write(data);
        tar.closeArchiveEntry();
    }

    @Test
    void reusesCompleteFolder() throws Exception {
        // A version folder that already carries the mark is returned as it is, and the request
        // count shows that nothing was fetched.
        Path home = Files.createDirectories(dir.resolve("cache/1.2"));
        Files.createFile(home.resolve("__complete"));

        assertEquals(home.toFile(), provisioner(false).provision());
        assertEquals(0, requests.get());
    }

    @Test
    void interruptedDownloadLeavesNothingBehind() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("demo-1.2/a.txt"));
            zip.write("alpha".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("demo-1.2/b.bin"));
            // One MiB of seeded random bytes barely compresses. The archive therefore stays far
            // longer than the 64 KiB sent before the pause, and it is the same on every run.
            byte[] noise = new byte[1 << 20];
            new Random(1).nextBytes(noise);
            zip.write(noise);
        }
        byte[] body = bytes.toByteArray();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch resume = new CountDownLatch(1);
        AtomicBoolean slow = new AtomicBoolean(true);
        // This more specific context takes the archive path over the catch-all one, so the request
        // counter is not touched here. The first call sends 64 KiB, signals, and waits up to ten
        // seconds before sending the rest; later calls send the whole body at once.
        server.createContext("/demo/demo_1_2.zip", exchange -> {
            boolean first = slow.getAndSet(false);
            try (OutputStream out = exchange.getResponseBody()) {
                exchange.sendResponseHeaders(200, body.length);
                out.write(body, 0, first ? 65536 : body.length);
                if (first) {
                    out.flush();
                    started.countDown();
                    resume.await(10, TimeUnit.SECONDS);
                    out.write(body, 65536, body.length - 65536);
                }
            } catch (IOException | InterruptedException e) {
                // the interrupted client has gone
            }
            exchange.close();
        });
        AutoProvisioner provisioner = provisioner(true);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread download = new Thread(() -> {
            try {
                provisioner.provision();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        download.start();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // Interrupts the download while it waits in the middle of the body, then releases the
        // server so its handler can finish; join waits at most ten seconds.
        download.interrupt();
        resume.countDown();
        download.join(10000);

        // The interrupt must surface from provision as a RuntimeException, and no __complete mark
        // may be left.
        assertTrue(failure.get() instanceof RuntimeException, String.valueOf(failure.get()));
        assertFalse(dir.resolve("cache/1.2/__complete").toFile().exists());
        // Nothing was unpacked, so the next run provisions afresh
        File home = provisioner.provision();
        // The second call gets the full body at once, and b.bin must hold all 1 MiB.
        assertEquals(1 << 20, new File(home, "b.bin").length());
    }

    @Test
    void failedDownloadLeavesNoCompleteMark() throws Exception {
        AutoProvisioner provisioner = provisioner(false);

        // Nothing is served under the tar.gz path, so the catch-all handler answers 404; the
        // message is expected to carry the status as ": 404 ".
        RuntimeException e = assertThrows(RuntimeException.class, provisioner::provision);
        assertTrue(e.getMessage().contains(": 404 "), e.getMessage());
        assertFalse(dir.resolve("cache/1.2/__complete").toFile().exists());
    }
}
