package com.melmedor.config;

import com.welneria.framework.util.ChangeTracker;
import com.welneria.framework.util.XMLEnum;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.jdom2.Element;

/**
 * A part of a document: a section of the project file or an entry of one of its lists. Its values
 * are attributes of its XML element. Setters report changes to the element's listeners and to the
 * document, which so knows that it has been modified.
 */
public abstract class ConfigElement {

  private final ConfigDocument projectContext;
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  protected ConfigElement(ConfigDocument projectContext) {
    this.projectContext = projectContext;
  }

  /**
   * The document this element belongs to; null for an element that belongs to none.
   */
  public ConfigDocument getProjectContext() {
    return projectContext;
  }

  /**
   * Writes the element into the parent: a section adds its own child element, an entry of a list
   * adds its element to the list's element.
   */
  public abstract void writeXML(Element parent);

  /**
   * Reads the element: a section looks up its own child of the parent, an entry of a list is given
   * its own element. A value that is not stored keeps its current value.
   */
  public abstract void readXML(Element parent);

  protected String replaceVariables(String value, boolean substituteCompilerVariables) {
    if (!substituteCompilerVariables || projectContext == null || value == null) return value;
    return projectContext.getVariables().replaceVariables(value);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(propertyName, listener);
  }

  public void addChangeTracker(ChangeTracker tracker) {
    addPropertyChangeListener(tracker);
  }

  public void removeChangeTracker(ChangeTracker tracker) {
    removePropertyChangeListener(tracker);
  }

  protected void firePropertyChange(String name, Object oldValue, Object newValue) {
    PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);
    if (oldValue != null && oldValue.equals(newValue)) return;
    changeSupport.firePropertyChange(event);
    if (projectContext != null) projectContext.elementChanged(event);
  }

  protected void fireStringPropertyChange(String name, String oldValue, String newValue) {
    firePropertyChange(name, oldValue, newValue);
  }

  protected void fireBooleanPropertyChange(String name, boolean oldValue, boolean newValue) {
    firePropertyChange(name, oldValue, newValue);
  }

  protected void fireIntPropertyChange(String name, int oldValue, int newValue) {
    firePropertyChange(name, oldValue, newValue);
  }

  protected void fireEnumPropertyChange(String name, Enum oldValue, Enum newValue) {
    firePropertyChange(name, oldValue, newValue);
  }

  protected void writeString(Element element, String key, String value) {
    element.setAttribute(key, value == null ? "" : value);
  }

  protected void writePath(Element element, String key, String path) {
    writeString(element, key, path);
  }

  protected void writeBoolean(Element element, String key, boolean value) {
    element.setAttribute(key, String.valueOf(value));
  }

  protected void writeInt(Element element, String key, int value) {
    element.setAttribute(key, String.valueOf(value));
  }

  protected void writeEnum(Element element, String key, XMLEnum value) {
    element.setAttribute(key, value.getXMLValue());
  }

  protected String readString(Element element, String key, String defaultValue) {
    return element.getAttributeValue(key, defaultValue);
  }

  protected String readPath(Element element, String key, String defaultValue) {
    return readString(element, key, defaultValue);
  }

  protected boolean readBoolean(Element element, String key, boolean defaultValue) {
    String value = element.getAttributeValue(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }

  /**
   * Throws NumberFormatException for a stored value that is not a number.
   */
  protected int readInt(Element element, String key, int defaultValue) {
    String value = element.getAttributeValue(key);
    return value == null ? defaultValue : Integer.parseInt(value.trim());
  }

  /**
   * The constant of the default's enum that is stored under the key, or the default when nothing
   * is stored. Throws IllegalArgumentException for a value that stands for no constant.
   */
  protected Object readEnum(Element element, String key, Enum defaultValue) {
    String value = element.getAttributeValue(key);
    if (value == null) return defaultValue;
    for (Enum constant : ((XMLEnum) defaultValue).getXMLEnums()) {
      if (((XMLEnum) constant).getXMLValue().equals(value)) return constant;
    }
    throw new IllegalArgumentException("Invalid value \"" + value + "\" of " + key + " in " + element.getName() + ".");
  }
}
