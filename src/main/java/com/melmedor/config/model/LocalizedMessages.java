package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;

/**
 * The launcher messages the project overrides; the others come from the message set of the
 * project's language.
 */
public class LocalizedMessages extends ElementList<MessageEntry> {

  public static final String ELEMENT = "messages";

  public LocalizedMessages(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  @Override
  protected MessageEntry createEntry(String entryElementName) {
    return MessageEntry.ELEMENT.equals(entryElementName) ? new MessageEntry(getProjectContext(), null) : null;
  }
}
