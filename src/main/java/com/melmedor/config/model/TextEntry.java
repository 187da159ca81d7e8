/*
 * Stores one text value as the attribute "value" of an element named by the subclass.
 * createElement builds that element so subclasses such as Toggle and EventHandler can add
 * attributes before attaching it. readXML takes the entry's own element, as ElementList hands it
 * over.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * An entry that holds one text value.
 */
public abstract class TextEntry extends ConfigElement {

  public static final String VALUE_KEY = "value";

  private final String elementName;
  private String value = "";

  protected TextEntry(ConfigDocument projectContext, String elementName) {
    super(projectContext);
    this.elementName = elementName;
  }

  public String getValue(boolean substituteCompilerVariables) {
    return replaceVariables(value, substituteCompilerVariables);
  }

  public void setValue(String value) {
    fireStringPropertyChange(VALUE_KEY, this.value, value);
    this.value = value;
  }

  /**
   * The entry's element, with its value; subclasses add their own values to it.
   */
  protected Element createElement() {
    Element element = new Element(elementName);
    writeString(element, VALUE_KEY, value);
    return element;
  }

  @Override
  public void writeXML(Element parent) {
    parent.addContent(createElement());
  }

  @Override
  public void readXML(Element element) {
    // The current value, empty for a new entry, is passed as the default.
    value = readString(element, VALUE_KEY, value);
  }
}
