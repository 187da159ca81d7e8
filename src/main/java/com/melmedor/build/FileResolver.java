package com.melmedor.build;

import com.melmedor.config.ConfigDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Finds the files a project names, and names files by their content.
 */
public class FileResolver {

  private FileResolver() {
  }

  /**
   * The file a path of the document stands for: a relative path is resolved against the folder of
   * the document's file.
   */
  public static File resolve(String fileName, ConfigDocument document) {
    File file = new File(fileName);
    if (file.isAbsolute() || document == null) return file;
    return new File(document.getBaseDirectory(), fileName);
  }

  /**
   * A hex digest of the file's content, so that files with the same content get the same name;
   * empty where the file cannot be read.
   */
  public static String computeHash(File file) {
    try (InputStream in = Files.newInputStream(file.toPath())) {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        digest.update(buffer, 0, n);
      }
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (IOException | NoSuchAlgorithmException e) {
      return "";
    }
  }
}
