/*
 * Stores a FileEntry path and a boolean flag in one element whose name the subclass chooses, as
 * FileList's services, daemons and associations do. Reading takes the entry's own element, because
 * ElementList hands each child to its entry.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;

import org.jdom2.Element;

/**
 * A file entry with a flag that the launcher reads along with the file.
 */
public abstract class FlaggedFileEntry extends FileEntry {

  public static final String FLAGGED_KEY = "flagged";

  private final String elementName;
  private boolean flagged;

  protected FlaggedFileEntry(ConfigDocument projectContext, String elementName) {
    super(projectContext);
    this.elementName = elementName;
  }

  public boolean isFlagged() {
    return flagged;
  }

  /**
   * The change is reported with the old and new flag before the field is updated.
   */
  public void setFlagged(boolean flagged) {
    fireBooleanPropertyChange(FLAGGED_KEY, this.flagged, flagged);
    this.flagged = flagged;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(elementName);
    writePath(element);
    writeBoolean(element, FLAGGED_KEY, flagged);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element element) {
    readPath(element);
    flagged = readBoolean(element, FLAGGED_KEY, flagged);
  }
}
