// Stand-in for the installer runtime's com.install4j.runtime.filechooser.MultiFileFilter: a file
// filter over several extensions, the kit's ExtensionFilter.
package com.install4j.runtime.filechooser;

import com.welneria.framework.gui.ExtensionFilter;

public class MultiFileFilter extends ExtensionFilter {

  public MultiFileFilter(String[] extensions, String description) {
    super(extensions, description);
  }
}
