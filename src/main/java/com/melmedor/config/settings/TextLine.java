/*
 * Holds the settings of one splash screen text line and stores them as a child element named by
 * the key given at construction. Several lines can therefore share one parent element under
 * different keys. Each setter fires a property change with the old and new value before storing
 * it. readXML leaves every value unchanged when the child element is missing.
 */
package com.melmedor.config.settings;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * A line of text on the splash screen: the text, its position, font size and colour, and whether
 * it is bold.
 */
public class TextLine extends ConfigElement {

  public static final String TEXT_KEY = "text";
  public static final String X_KEY = "x";
  public static final String Y_KEY = "y";
  public static final String BOLD_KEY = "bold";
  public static final String FONT_SIZE_KEY = "fontSize";
  public static final String FONT_COLOR_KEY = "fontColor";

  /**
   * The element name is fixed for the object's life. writeXML and readXML use the same key, so
   * each finds the other's output.
   */
  private final String key;
  private String text = "";
  /**
   * Defaults: x is 20, y is 0, not bold, font size 8 and colour 0,0,0, which is black.
   */
  private int x = 20;
  private int y;
  private boolean bold;
  private int fontSize = 8;
  private String fontColor = "0,0,0";

  public TextLine(ConfigDocument projectContext, String key) {
    super(projectContext);
    this.key = key;
  }

  public String getText(boolean substituteCompilerVariables) {
    return replaceVariables(text, substituteCompilerVariables);
  }

  public void setText(String text) {
    fireStringPropertyChange(TEXT_KEY, this.text, text);
    this.text = text;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    fireIntPropertyChange(X_KEY, this.x, x);
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    fireIntPropertyChange(Y_KEY, this.y, y);
    this.y = y;
  }

  public boolean isBold() {
    return bold;
  }

  public void setBold(boolean bold) {
    fireBooleanPropertyChange(BOLD_KEY, this.bold, bold);
    this.bold = bold;
  }

  public int getFontSize() {
    return fontSize;
  }

  public void setFontSize(int fontSize) {
    fireIntPropertyChange(FONT_SIZE_KEY, this.fontSize, fontSize);
    this.fontSize = fontSize;
  }

  /**
   * The colour as "red,green,blue".
   */
  public String getFontColor() {
    return fontColor;
  }

  public void setFontColor(String fontColor) {
    fireStringPropertyChange(FONT_COLOR_KEY, this.fontColor, fontColor);
    this.fontColor = fontColor;
  }

  @Override
  public void writeXML(Element parent) {
    // A new child is appended on every call, so two writes to the same parent leave two elements
    // with this key.
    Element element = new Element(key);
    writeString(element, TEXT_KEY, text);
    writeInt(element, X_KEY, x);
    writeInt(element, Y_KEY, y);
    writeBoolean(element, BOLD_KEY, bold);
    writeInt(element, FONT_SIZE_KEY, fontSize);
    writeString(element, FONT_COLOR_KEY, fontColor);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    // getChild returns the first child with this name, or null when there is none.
    Element element = parent.getChild(key);
    if (element == null) return;
    // Each read passes the current value as its fallback.
    text = readString(element, TEXT_KEY, text);
    x = readInt(element, X_KEY, x);
    y = readInt(element, Y_KEY, y);
    bold = readBoolean(element, BOLD_KEY, bold);
    fontSize = readInt(element, FONT_SIZE_KEY, fontSize);
    fontColor = readString(element, FONT_COLOR_KEY, fontColor);
  }
}
