/*
 * Extends the tool command line with export steps. After the subclass arguments and the common
 * flags, each Export adds its name, its own -name=value options and its output path, in list
 * order. Export and Option check their required fields just before they are rendered.
 */
package com.zendeno.buildtools;

import java.io.File;
import java.util.List;

public abstract class ExportTool extends ExecutableTool {
  private final boolean ignoreErrors;
  private final String csvSeparator;
  private final List<Export> exports;

  public ExportTool(
      File installDir,
      String obfuscatorName,
      File mappingFile,
      boolean ignoreErrors,
      String csvSeparator,
      List<Export> exports) {
    super(installDir, obfuscatorName, mappingFile);
    this.ignoreErrors = ignoreErrors;
    this.csvSeparator = csvSeparator;
    this.exports = exports;
  }

  protected abstract void addArgs(List<String> options) throws InvalidConfigException;

  @Override
  protected void addOptions(List<String> options) throws InvalidConfigException {
    addArgs(options);
    addCommonOptions(options);
    // Each export is validated right before it is added. An invalid later export therefore fails
    // the whole command after earlier ones were already appended to the list.
    for (Export export : exports) {
      export.validate();
      addExport(export, options);
    }
  }

  protected void addCommonOptions(List<String> options) {
    // ignoreErrors is always passed, as true or false, while the separator is passed only when
    // non-empty.
    options.add(formatBooleanOption("ignoreErrors", ignoreErrors));
    if (!csvSeparator.isEmpty()) {
      options.add(formatOption("csvseparator", csvSeparator));
    }
  }

  /**
   * Name " html " with option ("title", "Run") and output file out/r.html adds "html",
   * "-title=Run" and "out/r.html". Option values are not trimmed.
   */
  private void addExport(Export export, List<String> options) {
    options.add(export.name.trim());
    for (Option option : export.options) {
      options.add(formatOption(option.name.trim(), option.value));
    }
    options.add(export.outputFile.getPath());
  }

  public static class Export {
    private final String name;
    private final File outputFile;
    private final List<Option> options;

    public Export(String name, File outputFile, List<Option> options) {
      this.name = name;
      this.outputFile = outputFile;
      this.options = options;
    }

    protected void validate() throws InvalidConfigException {
      if (name == null) {
        throw new InvalidConfigException(
            "The property 'name' of all export elements must be set.");
      }
      if (name.length() == 0) {
        throw new InvalidConfigException(
            "The property 'name' of all export elements must not be empty.");
      }
      if (outputFile == null) {
        throw new InvalidConfigException(
            "The property 'outputFile' of all export elements must be set.");
      }
      for (Option option : options) {
        option.validate();
      }
    }
  }

  public static class Option {
    private final String name;
    private final String value;

    public Option(String name, String value) {
      this.name = name;
      this.value = value;
    }

    /**
     * Export can call this private method because both classes are nested in ExportTool. An empty
     * value is allowed, and only null is rejected.
     */
    private void validate() throws InvalidConfigException {
      if (name == null) {
        throw new InvalidConfigException(
            "The property 'name' of all option elements must be set.");
      }
      if (name.length() == 0) {
        throw new InvalidConfigException(
            "The property 'name' of all option elements must not be empty.");
      }
      if (value == null) {
        throw new InvalidConfigException(
            "The property 'value' of all option elements must be set.");
      }
    }
  }
}
