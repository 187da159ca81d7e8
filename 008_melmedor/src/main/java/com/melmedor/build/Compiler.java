package com.melmedor.build;

import com.melmedor.MelmeDorApplication;
import com.melmedor.ProgressReporter;
import com.melmedor.config.ProjectConfig;

import java.io.File;

/**
 * Compiles a project into its launcher executable.
 */
public class Compiler {

  private final ProjectConfig config;
  private final ProgressReporter reporter;

  public Compiler(ProjectConfig config, ProgressReporter reporter) {
    this.config = config;
    this.reporter = reporter;
  }

  /**
   * The copy of the file that an earlier compile left in the cache folder, or null where there is
   * none or the file has changed since.
   */
  public static File findCachedFile(File file) {
    File cached = new File(new File(System.getProperty("java.io.tmpdir"), "melmedor-cache"), file.getName());
    return cached.isFile() && cached.lastModified() >= file.lastModified() ? cached : null;
  }

  /**
   * Where the compile writes the project's executable.
   */
  public static File getExecutableFile(ProjectConfig config) {
    return new File(MelmeDorApplication.getInstance().resolvePath(config), config.getExecutableInfo().getDisplayName(true));
  }

  public void cancel() {
  }

  public void compile() throws CompileException, InterruptedException {
    throw new CompileException("compiling is not available yet.");
  }
}
