package com.melmedor.config;

import com.welneria.framework.gui.ExtensionFileFilter;
import com.melmedor.MelmeDorApplication;

/**
 * Matches files with the "melmedor" extension, the same one saveConfigFile appends.
 */
class ProjectFileFilter extends ExtensionFileFilter {

  ProjectFileFilter() {
    super(new String[]{"melmedor"}, MelmeDorApplication.PRODUCT_NAME + " project files");
  }
}
