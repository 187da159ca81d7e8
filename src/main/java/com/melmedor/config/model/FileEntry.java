package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import java.io.File;

import org.jdom2.Element;

/**
 * An entry that stands for a file or directory, with a path as entered: relative to the project
 * folder, or absolute, and possibly with compiler variables.
 */
public abstract class FileEntry extends ConfigElement {

  public static final String PATH_KEY = "path";

  /**
   * Turns the path of an entry into the path the launcher reads.
   */
  public interface PathResolver {
    String resolvePath(FileEntry entry);
  }

  private String path = "";

  protected FileEntry(ConfigDocument projectContext) {
    super(projectContext);
  }

  public String getPath(boolean substituteCompilerVariables) {
    return replaceVariables(path, substituteCompilerVariables);
  }

  public void setPath(String path) {
    fireStringPropertyChange(PATH_KEY, this.path, path);
    this.path = path;
  }

  /**
   * The path of the file as the launcher reads it, with Windows separators.
   */
  public String resolvePath(File file) {
    return file.getPath().replace('/', '\\');
  }

  /**
   * The path of this entry as the launcher reads it: a relative path is put under the base
   * directory (itself relative to the executable's folder); absolute paths, and paths that start
   * with a variable (${...} or %...%), stay as they are.
   */
  public String resolvePath(String baseDirectory) {
    String path = getPath(true).trim();
    if (new File(path).isAbsolute() || path.startsWith("\\") || path.matches("[A-Za-z]:.*")
        || path.startsWith("${") || path.startsWith("%") || baseDirectory == null || baseDirectory.trim().isEmpty()) {
      return path.replace('/', '\\');
    }
    return (baseDirectory.trim() + "/" + path).replace('/', '\\');
  }

  public String resolvePath(PathResolver resolver) {
    return resolver.resolvePath(this);
  }

  /**
   * Writes the path; subclasses add their element to the parent.
   */
  protected void writePath(Element element) {
    writePath(element, PATH_KEY, path);
  }

  protected void readPath(Element element) {
    path = readPath(element, PATH_KEY, path);
  }
}
