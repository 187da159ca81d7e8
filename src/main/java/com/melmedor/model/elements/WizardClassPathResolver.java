/*
 * Collects existing files for class path entries in list order, choosing how to handle each by its
 * type, and wraps them in a ClassPath. Environment variables are split on the platform path
 * separator. Variable entries are split on ';', the separator VariableEntry.getPath joins with.
 * Scan directories and wildcard archives are resolved by listing their folder, sorted by name.
 * List elements that are not class path entries are skipped.
 */
package com.melmedor.model.elements;

import com.welneria.framework.classpath.ClassPath;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.model.classpath.VariableEntry;
import com.melmedor.wizard.ConfigWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Resolves class path entries on this machine, as the wizard's main class chooser needs them:
 * relative paths against the project's folder, compiler variables replaced, environment variables
 * read from this process, a * in an archive's last path component matched against the files of
 * its folder. Only files and directories that exist are returned.
 */
public class WizardClassPathResolver implements ClassPathResolver {

  private final ConfigWizard wizard;

  public WizardClassPathResolver(ConfigWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public ClassPath resolve(List<?> entries) {
    List<File> files = new ArrayList<>();
    for (Object entry : entries) {
      // EnvVarEntry and VariableEntry are tested before the general branch because their getPath
      // gives %NAME% or a joined list, not a single file.
      if (entry instanceof EnvVarEntry envVar) {
        // The name is trimmed. An unset variable adds nothing.
        String value = System.getenv(envVar.getVariableName(true).trim());
        if (value != null) addPaths(files, value, File.pathSeparator);
      } else if (entry instanceof VariableEntry variable) {
        addPaths(files, variable.getPath(true), ";");
      } else if (entry instanceof ClassPathEntry classPathEntry) {
        File file = resolveFile(classPathEntry.getPath(true).trim());
        if (entry instanceof ScanDirectoryEntry) {
          // listFiles returns null when the path is not a readable directory, so such a folder
          // adds nothing. The match ignores case, so LIB.JAR matches.
          File[] archives = file.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jar|zip)"));
          if (archives != null) addFiles(files, archives);
        } else if (entry instanceof ArchiveEntry && file.getName().contains("*")) {
          // Example: lib-*.jar becomes \Qlib-\E.*\Q.jar\E, so only the star is a wildcard and the
          // dots stay literal.
          String pattern = Pattern.quote(file.getName()).replace("*", "\\E.*\\Q");
          // A name with no parent folder gives null and adds nothing.
          File[] matches = file.getParentFile() == null ? null : file.getParentFile().listFiles((dir, name) -> name.matches(pattern));
          if (matches != null) addFiles(files, matches);
        } else if (file.exists()) {
          files.add(file);
        }
      }
    }
    return new ClassPath(files);
  }

  private void addPaths(List<File> files, String paths, String separator) {
    // Pattern.quote makes the separator literal for split.
    for (String path : paths.split(Pattern.quote(separator))) {
      File file = resolveFile(path.trim());
      // A blank piece would resolve to the base directory, which exists, so it is rejected before
      // the existence test.
      if (!path.trim().isEmpty() && file.exists()) files.add(file);
    }
  }

  private static void addFiles(List<File> files, File[] found) {
    // listFiles gives no fixed order, so sorting makes the result stable. The array is sorted in
    // place.
    java.util.Arrays.sort(found);
    for (File file : found) files.add(file);
  }

  private File resolveFile(String path) {
    File file = new File(path);
    // A relative path is resolved against the project's base directory.
    return file.isAbsolute() ? file : new File(wizard.getProject().getBaseDirectory(), path);
  }
}
