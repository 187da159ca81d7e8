package com.melmedor.config.settings;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.ElementList;
import com.melmedor.config.model.JavaOption;

/**
 * The version-specific VM parameters: VM parameters added for the Java versions an expression
 * matches.
 */
public class JreSettings extends ElementList<JavaOption> {

  public static final String ELEMENT = "versionSpecificParameters";

  public JreSettings(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  @Override
  protected JavaOption createEntry(String entryElementName) {
    return JavaOption.ELEMENT.equals(entryElementName) ? new JavaOption(getProjectContext()) : null;
  }
}
