package com.melmedor;

/**
 * Receives progress from build work. Temp directory creation logs as a detail (shown only when
 * verbose) and cleanup logs as a plain step; the indent calls nest later console output.
 */
public interface ProgressReporter {
  void logStep(String step, boolean detail);
  void updateProgress(String message, float progress);
  void pushIndent(String indent);
  void pushNestedIndent(String indent);
  void popIndent();
}
