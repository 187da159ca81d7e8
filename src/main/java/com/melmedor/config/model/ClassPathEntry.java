package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;

import org.jdom2.Element;

/**
 * An entry of the class path or module path. With fail on error set, the launcher stops when the
 * entry cannot be used.
 */
public abstract class ClassPathEntry extends FileEntry {

  public static final String FAIL_ON_ERROR_KEY = "failOnError";

  private final String elementName;
  private boolean failOnError;

  protected ClassPathEntry(ConfigDocument projectContext, String elementName) {
    super(projectContext);
    this.elementName = elementName;
  }

  public boolean isFailOnError() {
    return failOnError;
  }

  public void setFailOnError(boolean failOnError) {
    fireBooleanPropertyChange(FAIL_ON_ERROR_KEY, this.failOnError, failOnError);
    this.failOnError = failOnError;
  }

  /**
   * Adds the values of the entry's kind to its element: its path, unless the kind stores other
   * values.
   */
  protected void writeValues(Element element) {
    writePath(element);
  }

  protected void readValues(Element element) {
    readPath(element);
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(elementName);
    writeValues(element);
    writeBoolean(element, FAIL_ON_ERROR_KEY, failOnError);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element element) {
    readValues(element);
    failOnError = readBoolean(element, FAIL_ON_ERROR_KEY, failOnError);
  }
}
