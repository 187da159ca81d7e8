/*
 * Holds one message override as a key and its text, written as attributes of a "message" element.
 * LocalizedMessages creates it with a null key while reading, and readXML then fills the key and
 * text from the element it is handed.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * One launcher message: its key in the message set and its text.
 */
public class MessageEntry extends ConfigElement {

  public static final String ELEMENT = "message";
  public static final String KEY_KEY = "key";
  public static final String TEXT_KEY = "text";

  private String key;
  private String text = "";

  public MessageEntry(ConfigDocument projectContext, String key) {
    super(projectContext);
    // A null key becomes empty, so writeXML starts out writing an empty string for the key rather
    // than null.
    this.key = key == null ? "" : key;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    fireStringPropertyChange(KEY_KEY, this.key, key);
    this.key = key;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    fireStringPropertyChange(TEXT_KEY, this.text, text);
    this.text = text;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    writeString(element, KEY_KEY, key);
    writeString(element, TEXT_KEY, text);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element element) {
    key = readString(element, KEY_KEY, key);
    text = readString(element, TEXT_KEY, text);
  }
}
