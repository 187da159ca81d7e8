/*
 * Holds the launcher's file list as one "files" element whose children are services, daemons, file
 * associations and event handlers, in their stored order. ElementList reads it by asking
 * createEntry for the kind named by each child. The first three kinds keep a path and a flag
 * through FlaggedFileEntry; the event handler keeps a text value and a flag through TextEntry.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * The files the launcher knows of: services, daemons and file associations, each with a flag, and
 * event handlers.
 */
public class FileList extends ElementList<ConfigElement> {

  public static final String ELEMENT = "files";

  public FileList(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  @Override
  protected ConfigElement createEntry(String entryElementName) {
    // An unknown child name gives null, so ElementList.readXML throws IllegalArgumentException
    // instead of dropping the child.
    switch (entryElementName) {
      case Service.ELEMENT: return new Service(getProjectContext());
      case Daemon.ELEMENT: return new Daemon(getProjectContext());
      case Association.ELEMENT: return new Association(getProjectContext());
      case EventHandler.ELEMENT: return new EventHandler(getProjectContext());
      default: return null;
    }
  }

  public static class Service extends FlaggedFileEntry {
    public static final String ELEMENT = "service";

    public Service(ConfigDocument projectContext) {
      super(projectContext, ELEMENT);
    }
  }

  public static class Daemon extends FlaggedFileEntry {
    public static final String ELEMENT = "daemon";

    public Daemon(ConfigDocument projectContext) {
      super(projectContext, ELEMENT);
    }
  }

  public static class Association extends FlaggedFileEntry {
    public static final String ELEMENT = "association";

    public Association(ConfigDocument projectContext) {
      super(projectContext, ELEMENT);
    }
  }

  public static class EventHandler extends TextEntry {
    public static final String ELEMENT = "eventHandler";
    /**
     * This key has the same text as FlaggedFileEntry.FLAGGED_KEY, so every kind in the list stores
     * its flag under "flagged".
     */
    public static final String FLAGGED_KEY = "flagged";

    private boolean flagged;

    public EventHandler(ConfigDocument projectContext) {
      super(projectContext, ELEMENT);
    }

    public boolean isFlagged() {
      return flagged;
    }

    public void setFlagged(boolean flagged) {
      fireBooleanPropertyChange(FLAGGED_KEY, this.flagged, flagged);
      this.flagged = flagged;
    }

    /**
     * createElement supplies the element with its value, and the flag is added before the element
     * is attached to the parent.
     */
    @Override
    public void writeXML(Element parent) {
      Element element = createElement();
      writeBoolean(element, FLAGGED_KEY, flagged);
      parent.addContent(element);
    }

    @Override
    public void readXML(Element element) {
      // The value is read through TextEntry first, then the flag from the same element.
      super.readXML(element);
      flagged = readBoolean(element, FLAGGED_KEY, flagged);
    }
  }
}
