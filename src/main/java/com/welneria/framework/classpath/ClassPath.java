package com.welneria.framework.classpath;

import com.welneria.framework.select.SelectionSource;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A resolved class path: directories and archives (JAR or ZIP). It finds the classes that can be
 * started from it by reading their class files directly, without loading them.
 */
public class ClassPath implements SelectionSource {

  private static final int ACC_PUBLIC = 0x0001;
  private static final int ACC_STATIC = 0x0008;
  private static final String MAIN_DESCRIPTOR = "([Ljava/lang/String;)V";

  private final List<File> entries;

  public ClassPath(Collection<File> entries) {
    this.entries = new ArrayList<>(entries);
  }

  public List<File> getEntries() {
    return entries;
  }

  /**
   * The public classes with a public static void main(String[]) method in all entries, sorted and
   * without duplicates. Directories are searched recursively; in archives the META-INF folder is
   * skipped. Entries that do not exist, and files that cannot be read as archives or class files,
   * are skipped.
   */
  public List<String> findMainClasses() {
    Set<String> names = new TreeSet<>();
    for (File entry : entries) {
      if (entry.isDirectory()) {
        scanDirectory(entry.toPath(), names);
      } else if (entry.isFile()) {
        scanArchive(entry, names);
      }
    }
    return new ArrayList<>(names);
  }

  @Override
  public Collection<String> collectNames() {
    return findMainClasses();
  }

  private static void scanDirectory(Path directory, Set<String> names) {
    try (Stream<Path> files = Files.walk(directory)) {
      files.filter(path -> path.toString().endsWith(".class") && Files.isRegularFile(path)).forEach(path -> {
        try (InputStream in = Files.newInputStream(path)) {
          addMainClass(in, names);
        } catch (IOException | RuntimeException e) {
          // unreadable or malformed class file, skipped
        }
      });
    } catch (IOException | RuntimeException e) {
      // unreadable directory, skipped
    }
  }

  private static void scanArchive(File archive, Set<String> names) {
    try (ZipFile zip = new ZipFile(archive)) {
      Enumeration<? extends ZipEntry> zipEntries = zip.entries();
      while (zipEntries.hasMoreElements()) {
        ZipEntry zipEntry = zipEntries.nextElement();
        if (!zipEntry.isDirectory() && zipEntry.getName().endsWith(".class")
            && !zipEntry.getName().startsWith("META-INF/")) {
          try (InputStream in = zip.getInputStream(zipEntry)) {
            addMainClass(in, names);
          } catch (IOException | RuntimeException e) {
            // unreadable or malformed class file, skipped
          }
        }
      }
    } catch (IOException e) {
      // not an archive, skipped
    }
  }

  private static void addMainClass(InputStream in, Set<String> names) throws IOException {
    String name = readMainClassName(new DataInputStream(new BufferedInputStream(in)));
    if (name != null) {
      names.add(name);
    }
  }

  /**
   * Reads a class file up to its methods table; returns the class name when the class is public
   * and declares public static void main(String[]), else null.
   */
  static String readMainClassName(DataInputStream data) throws IOException {
    if (data.readInt() != 0xCAFEBABE) {
      return null;
    }
    data.readUnsignedShort(); // minor version
    data.readUnsignedShort(); // major version
    int count = data.readUnsignedShort();
    String[] utf8 = new String[count];
    int[] classNames = new int[count];
    for (int i = 1; i < count; i++) {
      int tag = data.readUnsignedByte();
      switch (tag) {
        case 1: // Utf8
          utf8[i] = data.readUTF();
          break;
        case 7: // Class
          classNames[i] = data.readUnsignedShort();
          break;
        case 8: case 16: case 19: case 20: // String, MethodType, Module, Package
          skip(data, 2);
          break;
        case 15: // MethodHandle
          skip(data, 3);
          break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
          skip(data, 4);
          break;
        case 5: case 6: // Long, Double take two slots
          skip(data, 8);
          i++;
          break;
        default:
          return null;
      }
    }
    int access = data.readUnsignedShort();
    int thisClass = data.readUnsignedShort();
    data.readUnsignedShort(); // super class
    skip(data, 2 * data.readUnsignedShort()); // interfaces
    int fields = data.readUnsignedShort();
    for (int i = 0; i < fields; i++) {
      skip(data, 6);
      skipAttributes(data);
    }
    boolean hasMain = false;
    int methods = data.readUnsignedShort();
    for (int i = 0; i < methods && !hasMain; i++) {
      int methodAccess = data.readUnsignedShort();
      String name = utf8[data.readUnsignedShort()];
      String descriptor = utf8[data.readUnsignedShort()];
      hasMain = (methodAccess & (ACC_PUBLIC | ACC_STATIC)) == (ACC_PUBLIC | ACC_STATIC)
          && "main".equals(name) && MAIN_DESCRIPTOR.equals(descriptor);
      skipAttributes(data);
    }
    if (!hasMain || (access & ACC_PUBLIC) == 0) {
      return null;
    }
    return utf8[classNames[thisClass]].replace('/', '.');
  }

  private static void skipAttributes(DataInputStream data) throws IOException {
    int attributes = data.readUnsignedShort();
    for (int i = 0; i < attributes; i++) {
      data.readUnsignedShort();
      skip(data, data.readInt() & 0xFFFFFFFFL);
    }
  }

  private static void skip(DataInputStream data, long count) throws IOException {
    while (count > 0) {
      int skipped = data.skipBytes((int) Math.min(count, Integer.MAX_VALUE));
      if (skipped <= 0) {
        throw new EOFException();
      }
      count -= skipped;
    }
  }
}
