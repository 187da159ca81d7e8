package com.melmedor.config;

import com.welneria.framework.gui.ExtensionFilter;
import com.melmedor.MelmeDorApplication;

/**
 * Matches files with the "melmedor" extension, the same one saveConfigFile appends.
 */
class ProjectFileFilter extends ExtensionFilter {

  ProjectFileFilter() {
    super(new String[]{"melmedor"}, MelmeDorApplication.appName + " project files");
  }
}
