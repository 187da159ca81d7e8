// Stand-in for the installer runtime's com.install4j.runtime.filechooser.FileAccessMode: whether a
// file chooser opens or saves.
package com.install4j.runtime.filechooser;

public enum FileAccessMode {
  OPEN, SAVE
}
