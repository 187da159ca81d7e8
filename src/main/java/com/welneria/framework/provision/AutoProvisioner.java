/*
 * Installs a product distribution once per version under a product-specific directory and returns
 * its location. provision reads the version from META-INF/custom.properties next to the loaded
 * classes, unless a system property overrides it. Then, under a JVM-wide monitor and a
 * DirectoryLock on the version directory, it downloads the archive to a temporary file, checks its
 * length, extracts it with its top directory stripped and finally writes a __complete marker.
 * Subclasses supply the provisioning root, logging, the product name, the override property name
 * and the Distribution naming the artifact and its format.
 */
package com.welneria.framework.provision;

import com.welneria.framework.files.DirectoryLock;
import com.welneria.framework.files.FileUtils;
import com.welneria.framework.stream.ArchiveEntry;
import com.welneria.framework.stream.ArchiveInputStream;
import com.welneria.framework.util.Platform;
import com.welneria.framework.os.PosixModes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads and extracts a product distribution. The version number is read from the
 * META-INF/custom.properties file that is shipped with this class. The location of the provisioned
 * product's directory is product-specific. A product-specific system property may be used to override
 * the version defined in custom.properties.
 *
 */
public abstract class AutoProvisioner {

    /**
     * Provisioning is guarded by a lock on the target directory.
     * <p>
     * The target directory is named after the version number.
     * <p>
     * Provisioning is complete if a <code>__complete</code> file exists in the target directory.
     *
     * @return The newly or previously provisioned installation.
     */
    public File provision() {

        // The monitor is one class object shared by all instances and subclasses, so provision
        // calls within one JVM run one at a time.
        synchronized (VirtualMachineError.class) {
            File provisionDir = getProvisionDirectory();

            if (!provisionDir.exists()) {
                provisionDir.mkdirs();
            }

            String version = resolveVersion();
            // The Distribution gets the version with dots turned into underscores, so 1.2.3
            // becomes 1_2_3, while the directory keeps the dotted form.
            Distribution distribution = createDistribution(version.replace('.', '_'));

            File targetDirectory = provisionDir.toPath().resolve(version).toFile();

            File completeFile = new File(targetDirectory, "__complete");

            // A present marker means an earlier run finished, so the existing directory is
            // returned without locking or downloading.
            if (!completeFile.exists()) {
                DirectoryLock.lock(targetDirectory, "Locking auto-provisioning directory ...", this::logInfo,
                        () -> {
                            // Inside the lock, any content other than .lock without a marker
                            // counts as a run that stopped part way, and provisioning aborts
                            // instead of mixing files.
                            File[] files = targetDirectory.listFiles((dir, name) -> !name.equals(".lock"));
                            if (files != null && files.length > 0 && !completeFile.exists()) {
                                throw new RuntimeException("The auto-provisioned " + getProductName() + " distribution in "
                                        + targetDirectory + " is corrupt. Please delete that directory and try again.");
                            }

                            File mediaFile = downloadDistribution(version, distribution);

                            // The marker is created only after extraction, so a failed download or
                            // extraction leaves no __complete file and the next call reaches the
                            // corruption check above.
                            extractDistribution(mediaFile, distribution, targetDirectory);

                            // The archive is a temporary file that is no longer needed once
                            // extracted; the result of delete is not checked.
                            mediaFile.delete();

                            try {
                                completeFile.createNewFile();
                            } catch (IOException e) {
                                throw new RuntimeException("Could not create completion marker file " + completeFile, e);
                            }

                            return null;
                        });
            }

            return targetDirectory;
        }
    }

    protected abstract File getProvisionDirectory();

    protected abstract void logInfo(String message);

    protected abstract void logDebug(String message);

    protected abstract String getProductName();

    protected abstract String getVersionProperty();

    protected abstract Distribution createDistribution(String version);

    private String resolveVersion() {
        try {
            // The code source location is the JAR or classes directory this class was loaded from.
            // The first line starting with version= supplies the version, and a file without such
            // a line fails.
            String version = readCustomProperties(
                    new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), "META-INF/custom.properties").stream()
                    .filter(s -> s.startsWith("version="))
                    .map(s -> s.substring("version=".length()))
                    .findFirst()
                    .orElseThrow(() -> new RuntimeException("The custom properties file does not contain a version"));

            // A set system property wins over the file's version; otherwise the file's value is
            // returned.
            return System.getProperty(getVersionProperty(), version);
        } catch (URISyntaxException | IOException e) {
            throw new RuntimeException("An error occurred while retrieving the " + getProductName() + " version", e);
        }
    }

    private List<String> readCustomProperties(File location, String resourcePath) throws IOException {
        if (location.isDirectory()) {
            // Code source is a classes directory
            File customProperties = location.toPath().resolve("../../../resources/main/" + resourcePath).toFile();
            if (customProperties.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(customProperties))) {
                    return reader.lines().collect(Collectors.toList());
                }
            } else {
                throw new RuntimeException("The custom properties file " + customProperties + " does not exist");
            }
        } else {
            // Code source is a JAR file
            try (JarFile jarFile = new JarFile(location);) {
                JarEntry resource = jarFile.getJarEntry(resourcePath);

                if (resource != null) {
                    // The lines are collected before the try block closes the JarFile, which the
                    // entry stream reads from.
                    return new BufferedReader(new InputStreamReader(jarFile.getInputStream(resource))).lines()
                            .collect(Collectors.toList());
                } else {
                    throw new RuntimeException("The JAR entry " + resourcePath + " does not exist in the plugin JAR file");
                }
            }
        }
    }

    private File downloadDistribution(String version, Distribution distribution) {

        logInfo("Downloading " + getProductName() + " " + version);
        // The base comes from welneria.downloadBaseUrl when that property is set. It is joined to
        // the product and artifact names with no added separator, so an override needs its own
        // trailing slash.
        String url = System.getProperty("welneria.downloadBaseUrl", "https://download.example/") + getProductName() + "/" + distribution.getArtifactName();
        logDebug("Download URL is " + url);

        File mediaFile;

        try {
            HttpURLConnection connection = openDownloadConnection(url);

            // The artifact name is the temp file prefix, and File.createTempFile rejects prefixes
            // shorter than three characters.
            mediaFile = File.createTempFile(distribution.getArtifactName(), "");

            logDebug("Target file is " + mediaFile);

            try (InputStream in = connection.getInputStream()) {
                FileUtils.copy(in, mediaFile);
                // getContentLengthLong returns -1 when the server sends no length, and then the
                // size check is skipped. A mismatch deletes the partial file before failing.
                long expectedLength = connection.getContentLengthLong();
                if (expectedLength >= 0 && mediaFile.length() != expectedLength) {
                    long receivedLength = mediaFile.length();
                    mediaFile.delete();
                    throw new IOException("Incomplete download of " + url + ": expected " + expectedLength
                            + " bytes, received " + receivedLength);
                }
            } catch (InterruptedException e) {
                mediaFile.delete();
                throw new IOException("Interrupted download of " + url, e);
            } finally {
                // The connection is disconnected on success and on failure alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            // IOExceptions, including the two raised above, become one RuntimeException. The
            // RuntimeException that openDownloadConnection throws for a bad status passes through
            // unwrapped.
            throw new RuntimeException("Error during provisioning", e);
        }

        return mediaFile;
    }

    private HttpURLConnection openDownloadConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.connect();

        int responseCode = connection.getResponseCode();
        // Any status other than 200 fails here, before a temp file is created.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new RuntimeException("Error downloading " + url + ": " + responseCode + " " + connection.getResponseMessage());
        }
        return connection;
    }

    private void extractDistribution(File mediaFile, Distribution distribution, File targetDirectory) {

        logDebug("Extracting " + getProductName() + " to " + targetDirectory);

        // Anything already in the target directory is removed, so the archive is extracted into an
        // empty directory.
        FileUtils.deleteDirectory(targetDirectory);

        targetDirectory.mkdirs();

        try {
            switch (distribution.getMediaType()) {
                case ZIP:
                    extractZip(mediaFile, targetDirectory);
                    break;
                case TGZ:
                    extractTgz(mediaFile, targetDirectory);
                    break;
                default:
                    throw new IllegalStateException("Unsupported media type " + distribution.getMediaType());
            }
        } catch (InterruptedException | IOException e) {
            throw new RuntimeException("An error occurred while extracting the " + getProductName() + " media file", e);
        }
    }

    private void extractZip(File mediaFile, File targetDirectory) throws InterruptedException, IOException {
        // Canonical paths resolve .. segments and symbolic links, so the prefix test below
        // compares real locations.
        File target = targetDirectory.getCanonicalFile();
        try (ZipInputStream archive = new ZipInputStream(new FileInputStream(mediaFile))) {
            for (ZipEntry entry = archive.getNextEntry(); entry != null; entry = archive
                    .getNextEntry()) {
                File entryTarget = new File(target, stripTopDirectory(entry.getName()))
                        .getCanonicalFile();

                // Entries that resolve outside the target, or to the target itself, are skipped.
                // For example, the top-level entry pkg/ strips to an empty name, resolves to
                // target and fails because the path must start with target plus a separator.
                if (entryTarget.getPath().startsWith(target.getPath() + File.separator)) {
                    if (!entry.isDirectory()) {
                        FileUtils.copy(archive, entryTarget, null, 0L, false);
                    } else {
                        entryTarget.mkdirs();
                    }
                    // ZIP entries may lack a modification time, so the time is applied only when
                    // present.
                    FileTime lastModifiedTime = entry.getLastModifiedTime();
                    if (lastModifiedTime != null) {
                        entryTarget.setLastModified(lastModifiedTime.toMillis());
                    }
                }

                archive.closeEntry();
            }
        }
    }

    private void extractTgz(File mediaFile, File targetDirectory) throws InterruptedException, IOException {

        File target = targetDirectory.getCanonicalFile();

        try (ArchiveInputStream archive = new ArchiveInputStream(
                new GZIPInputStream(new FileInputStream(mediaFile)))) {

            for (ArchiveEntry entry = archive.getNextEntry(); entry != null; entry = archive
                    .getNextEntry()) {

                // Applies the same top-directory stripping and containment check as the ZIP path.
                File entryTarget = new File(target, stripTopDirectory(entry.getName())).getCanonicalFile();

                if (entryTarget.getPath().startsWith(target.getPath() + File.separator)) {

                    if (!entry.isDirectory()) {
                        FileUtils.copy(archive, entryTarget, null, 0L, false);
                    } else {
                        entryTarget.mkdirs();
                    }

                    // The tar header's time and, outside Windows, its mode are applied after the
                    // content is written. PosixModes turns the mode into the rwx string that
                    // PosixFilePermissions.fromString parses.
                    entryTarget.setLastModified(entry.getLastModifiedTime().getTime());

                    if (!Platform.isWindows()) {
                        Files.setPosixFilePermissions(entryTarget.toPath(), PosixFilePermissions
                                .fromString(PosixModes.toPermissionString(entry.getMode())));
                    }
                }
            }
        }
    }

    /**
     * Example: pkg-1.0/bin/tool becomes bin/tool. A name without a slash is kept whole, because
     * indexOf returns -1 and the substring starts at 0.
     */
    private String stripTopDirectory(String entryName) {
        // Drops everything up to and including the first '/'
        return entryName.substring(entryName.indexOf('/') + 1);
    }
}
