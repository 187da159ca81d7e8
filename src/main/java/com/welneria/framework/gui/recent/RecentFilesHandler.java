package com.welneria.framework.gui.recent;

import java.util.List;
import java.util.Map;

/**
 * The application side of a {@link RecentFilesButton}: the list of recent files and what opening
 * one means.
 */
public interface RecentFilesHandler {

  void clearRecentFiles();

  /**
   * The recent files, most recent first.
   */
  List<String> getRecentFiles();

  void openFile(String file, Map<String, String> options);

  /**
   * The options stored with a recent file, passed on to openFile.
   */
  Map<String, String> getOptions(String file);
}
