/*
 * Stores native library directories as a PathList: each is a "directory" child with a path
 * attribute under "nativeLibraryDirectories", and that name is also the property reported when the
 * directories are replaced.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;

import java.util.List;

/**
 * The directories the launcher adds to the native library path.
 */
public class NativeLibraryConfig extends PathList {

  public static final String ELEMENT = "nativeLibraryDirectories";

  public NativeLibraryConfig(ConfigDocument projectContext) {
    super(projectContext, ELEMENT, "directory");
  }

  public List<String> getDirectories(boolean substituteCompilerVariables) {
    return getPaths(substituteCompilerVariables);
  }

  public void setDirectories(List<String> directories) {
    setPaths(directories);
  }
}
