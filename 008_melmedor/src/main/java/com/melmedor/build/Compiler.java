package com.melmedor.build;

import com.melmedor.ProgressReporter;
import com.melmedor.config.ProjectConfig;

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

  public void compile() throws CompileException, InterruptedException {
    throw new CompileException("compiling is not available yet.");
  }
}
