package com.melmedor.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.nio.file.Path;

/**
 * A document the application edits and compiles: its file and its output directory, with
 * change events for the editors. Every change of an element of the document is also reported
 * to the document's listeners. Relative paths in the document are relative to the folder of its
 * file.
 */
public abstract class ConfigDocument {

  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  private File file;

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }

  /**
   * The folder relative paths are resolved against: the folder of the document's file, or the
   * working directory while the document has no file.
   */
  public File getBaseDirectory() {
    return file == null ? new File("").getAbsoluteFile() : file.getAbsoluteFile().getParentFile();
  }

  /**
   * The file as it is stored in the document: relative to the document's folder where it lies
   * inside that folder, else unchanged.
   */
  public File makeRelative(File file) {
    if (file == null || !file.isAbsolute()) return file;
    Path base = getBaseDirectory().toPath().normalize();
    Path path = file.toPath().normalize();
    if (!path.startsWith(base)) return file;
    Path relative = base.relativize(path);
    return new File(relative.toString().isEmpty() ? "." : relative.toString());
  }

  /**
   * The output directory as entered, relative to the document's folder where not absolute.
   */
  public abstract DirectorySetting getDirectory();

  /**
   * The compiler variables that ${compiler:name} references in the document's values stand for.
   */
  public abstract CompilerVariables getVariables();

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  protected void firePropertyChange(String name, Object oldValue, Object newValue) {
    changeSupport.firePropertyChange(name, oldValue, newValue);
  }

  /**
   * Called when an element of the document has changed.
   */
  protected void elementChanged(PropertyChangeEvent event) {
    changeSupport.firePropertyChange(event);
  }
}
