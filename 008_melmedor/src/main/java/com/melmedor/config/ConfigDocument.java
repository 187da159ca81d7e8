package com.melmedor.config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

/**
 * A document the application edits and compiles: its file and its output directory, with
 * change events for the editors.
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
   * The output directory as entered, relative to the document's folder where not absolute.
   */
  public abstract DirectorySetting getDirectory();

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  protected void firePropertyChange(String name, Object oldValue, Object newValue) {
    changeSupport.firePropertyChange(name, oldValue, newValue);
  }
}
