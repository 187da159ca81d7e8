/*
 * Contract for creating a component that adds variable insertion to a text field, plus a set of
 * string constants.
 */
package com.melmedor.config;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Creates components that are attached to text fields for inserting variables.
 */
public interface VariableButtonFactory {
  public static final String LAUNCHER_VARIABLES_KEY = "showLauncherRuntimeVariables";
  public static final String I18N_VARIABLES_KEY = "showI18nVariables";
  public static final String INSTALLER_VARIABLES_KEY = "showInstallerRuntimeVariables";
  public static final String BUTTON_FOCUSSABLE_KEY = "buttonFocussable";
  public static final String BUTTON_VISIBLE_KEY = "buttonVisible";
  public static final String HIDE_SYSTEM_VARIABLES_KEY = "hideSystemVariables";
  public static final String REPLACE_ALL_KEY = "replaceAll";
  public static final String INSERT_PLAIN_NAME_KEY = "insertPlainName";


  JComponent createVariableButton(JTextField field);

  /**
   * BrowsePathPanel and EnvVariablePanel call the single-argument form and add the returned
   * component to their layouts in place of the bare text field, so the returned component must
   * show that field.
   */
  JComponent createVariableButton(JTextField field, boolean asOverlay);

}
