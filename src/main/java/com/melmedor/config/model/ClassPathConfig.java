/*
 * Holds the ordered entries of a class path or a module path. The element name given to the
 * constructor, normally one of the two constants, decides which child ElementList reads and
 * writes. While reading, createEntry builds each entry from its child's name, and on writing each
 * entry adds its own element back.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.model.classpath.VariableEntry;

/**
 * The entries of a class path or module path, in their order.
 */
public class ClassPathConfig extends ElementList<ClassPathEntry> {

  public static final String CLASS_PATH_ELEMENT = "classPath";
  public static final String MODULE_PATH_ELEMENT = "modulePath";

  public ClassPathConfig(ConfigDocument projectContext, String elementName) {
    super(projectContext, elementName);
  }

  @Override
  protected ClassPathEntry createEntry(String entryElementName) {
    // A name with no case gives null, which ElementList.readXML turns into an
    // IllegalArgumentException.
    switch (entryElementName) {
      case ScanDirectoryEntry.ELEMENT: return new ScanDirectoryEntry(getProjectContext());
      case DirectoryEntry.ELEMENT: return new DirectoryEntry(getProjectContext());
      case ArchiveEntry.ELEMENT: return new ArchiveEntry(getProjectContext());
      case EnvVarEntry.ELEMENT: return new EnvVarEntry(getProjectContext());
      case VariableEntry.ELEMENT: return new VariableEntry(getProjectContext());
      default: return null;
    }
  }
}
