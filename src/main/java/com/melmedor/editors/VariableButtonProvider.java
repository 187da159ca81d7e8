/*
 * Creates the component that wraps a text field with a variable button, and names the client
 * property keys that callers set on the text field to steer that button. Code in this package sets
 * these keys with putClientProperty, for example ENVIRONMENT_VARIABLES with a Boolean and
 * COMPILER_VARIABLE_NAME with TRUE.
 */
package com.melmedor.editors;

import javax.swing.JComponent;
import javax.swing.JTextField;

public abstract interface VariableButtonProvider
{
  public static final String SHOW_LAUNCHER_RUNTIME_VARIABLES = "showLauncherRuntimeVariables";
  public static final String SHOW_I18N_VARIABLES = "showI18nVariables";
  public static final String SHOW_INSTALLER_RUNTIME_VARIABLES = "showInstallerRuntimeVariables";
  public static final String ENVIRONMENT_VARIABLES = "environmentVariables";
  public static final String SHOW_INSERT_FILE_PATH = "showInsertFilePath";
  public static final String SHOW_INSERT_DIRECTORY_PATH = "showInsertDirectoryPath";
  public static final String BUTTON_FOCUSSABLE = "buttonFocussable";
  public static final String BUTTON_VISIBLE = "buttonVisible";
  public static final String HIDE_SYSTEM_VARIABLES = "hideSystemVariables";
  public static final String REPLACE_ALL = "replaceAll";
  public static final String INSTALLER_VARIABLE_NAME = "installerVariableName";
  public static final String COMPILER_VARIABLE_NAME = "compilerVariableName";
  public static final String HINT_TEXT = "hintText";

  public abstract JComponent createVariableButton(JTextField textField);

  /**
   * CompilerVariablesPanel calls this form with true, while the path and environment variable
   * panels use the one-argument form.
   */
  public abstract JComponent createVariableButton(JTextField textField, boolean releaseFocus);
}
