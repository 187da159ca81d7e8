/*
 * Base for build work that needs a scratch directory and can be cancelled. Subclasses call
 * createTempDir and deleteTempDir around their work and poll checkCancelled; reset clears a cancel
 * request before the next run. resolveFile looks names up against the ConfigDocument given at
 * construction.
 */
package com.melmedor.build;

import com.melmedor.ApplicationBase;
import com.melmedor.MelmeDorApplication;
import com.melmedor.ProgressReporter;
import com.melmedor.config.ConfigDocument;

import java.io.File;
import java.io.IOException;

public abstract class TempDirWorker {
  protected ProgressReporter logger;

  protected File tempDir;

  protected ApplicationBase parent;
  /**
   * Volatile, so a cancel made on another thread is seen by checkCancelled without locking.
   */
  private volatile boolean cancelled = false;

  private ConfigDocument settings;

  public TempDirWorker(ProgressReporter logger, ApplicationBase parent, ConfigDocument settings) {
    this.logger = logger;
    this.parent = parent;
    this.settings = settings;
  }

  public synchronized void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public File resolveFile(String fileName) {
    return FileResolver.resolve(fileName, settings);
  }


  public void reset() throws CompileException, InterruptedException {
    this.cancelled = false;
  }

  protected abstract String getTempPrefix();

  /**
   * A temp file reserves a unique name, and the directory is made beside it with "_dir" appended;
   * prefix "melm" might give "melm123" and then "melm123_dir". The file is deleted afterwards. If
   * a directory of that name already exists, it is reused without logging.
   */
  protected void createTempDir() throws CompileException {
    File temp;
    try {
      temp = File.createTempFile(getTempPrefix(), "");
    } catch (IOException e) {
      throw new CompileException("Cannot create temporary file");
    }
    tempDir = new File(temp.getParentFile(), temp.getName() + "_dir");
    if (!tempDir.exists()) {
      logger.logStep("Creating directory for temporary files", true);
      if (!tempDir.mkdir())
        throw new CompileException("Cannot create temporary directory " + tempDir.toString());
    }
    temp.delete();
  }

  /**
   * Deletes the directory's direct children, then the directory itself; if the directory cannot be
   * removed, it is marked for deletion at exit. Nothing is deleted when the directory cannot be
   * listed.
   */
  protected void deleteTempDir() {
    // When the application is set to preserve, the temporary files are kept.
    if (MelmeDorApplication.getInstance().isPreserve())
      return;
    logger.logStep("Deleting temporary directory", false);
    File[] files = tempDir.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
      if (tempDir.exists()) {
        if (!tempDir.delete())
          tempDir.deleteOnExit();
      }
    }
  }

  /**
   * Turns a pending cancel into an InterruptedException, so the work stops at its next check.
   */
  public void checkCancelled() throws InterruptedException {
    if (cancelled)
      throw new InterruptedException();
  }
}
