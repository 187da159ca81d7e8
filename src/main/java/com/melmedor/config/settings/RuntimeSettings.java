package com.melmedor.config.settings;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.model.ElementList;

/**
 * The JRE search sequence: where, in order, the launcher looks for a Java runtime.
 */
public class RuntimeSettings extends ElementList<ConfigElement> {

  public static final String ELEMENT = "searchSequence";

  public RuntimeSettings(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  @Override
  protected ConfigElement createEntry(String entryElementName) {
    return SearchSequenceEntry.create(entryElementName, getProjectContext());
  }
}
