package com.melmedor;

/**
 * Receives progress from build work. Temp directory creation logs with errorOnFail true and
 * cleanup logs with false.
 */
public interface ProgressReporter {
  void logStep(String step, boolean errorOnFail);
  void updateProgress(String message, float progress);
  void reportError(String message);
  void logInfo(String message);
  void complete();
}
