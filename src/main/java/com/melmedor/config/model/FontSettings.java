/*
 * Holds a font's settings and writes them as attributes of one element whose name the owner passes
 * in, so one class can serve several fonts. Reading takes the parent and looks up that child; if
 * the child is missing, every field stays unchanged, and otherwise each attribute is read with the
 * current value as default. Only height and bold have setters, and each reports the change before
 * storing it.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * A font the launcher writes a text in: height, pitch, the text (with compiler variables and
 * %VERSION%), point size, attributes and weight.
 */
public class FontSettings extends ConfigElement {

  public static final String HEIGHT_KEY = "height";
  public static final String FIXED_PITCH_KEY = "fixedPitch";
  /**
   * The description field is stored under the attribute "text", not "description".
   */
  public static final String DESCRIPTION_KEY = "text";
  public static final String POINT_SIZE_KEY = "pointSize";
  public static final String ATTRIBUTES_KEY = "attributes";
  public static final String BOLD_KEY = "bold";

  /**
   * This name decides which child of the parent this instance writes and reads, so two fonts on
   * one parent need different names.
   */
  private final String elementName;
  private int height;
  private int fixedPitch;
  private String description = "";
  private int pointSize;
  private String attributes = "";
  private boolean bold;

  public FontSettings(ConfigDocument projectContext, String elementName) {
    super(projectContext);
    this.elementName = elementName;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    fireIntPropertyChange(HEIGHT_KEY, this.height, height);
    this.height = height;
  }

  public int getFixedPitch() {
    return fixedPitch;
  }

  public String getDescription(boolean substituteCompilerVariables) {
    return replaceVariables(description, substituteCompilerVariables);
  }

  public int getPointSize() {
    return pointSize;
  }

  public String getAttributes() {
    return attributes;
  }

  public boolean isBold() {
    return bold;
  }

  public void setBold(boolean bold) {
    fireBooleanPropertyChange(BOLD_KEY, this.bold, bold);
    this.bold = bold;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(elementName);
    writeInt(element, HEIGHT_KEY, height);
    writeInt(element, FIXED_PITCH_KEY, fixedPitch);
    writeString(element, DESCRIPTION_KEY, description);
    writeInt(element, POINT_SIZE_KEY, pointSize);
    writeString(element, ATTRIBUTES_KEY, attributes);
    writeBoolean(element, BOLD_KEY, bold);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(elementName);
    // An absent element leaves the fields as they are, which for a new instance means zero
    // numbers, empty strings and bold false.
    if (element == null) return;
    height = readInt(element, HEIGHT_KEY, height);
    fixedPitch = readInt(element, FIXED_PITCH_KEY, fixedPitch);
    description = readString(element, DESCRIPTION_KEY, description);
    pointSize = readInt(element, POINT_SIZE_KEY, pointSize);
    attributes = readString(element, ATTRIBUTES_KEY, attributes);
    bold = readBoolean(element, BOLD_KEY, bold);
  }
}
