/*
 * Declares a factory that wraps a text field in an editor component, plus string keys that callers
 * set on the field as client properties before asking for the editor; CompilerVariablePanel, for
 * example, sets COMPILER_VARIABLE_NAME to TRUE on its name field.
 */
package com.melmedor.config;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Creates editors for text fields. The constants are client property keys.
 */
public interface VariableEditorFactory {
    public static final String INSTALLER_VARIABLE_NAME = "installerVariableName";

    public static final String COMPILER_VARIABLE_NAME = "compilerVariableName";

    public static final String REPLACE_ALL = "replaceAll";

    public static final String HIDE_SYSTEM_VARIABLES = "hideSystemVariables";

    public static final String BUTTON_VISIBLE = "buttonVisible";

    public static final String BUTTON_FOCUSSABLE = "buttonFocussable";

    public static final String ENVIRONMENT_VARIABLES = "environmentVariables";

    public static final String SHOW_INSTALLER_RUNTIME_VARIABLES = "showInstallerRuntimeVariables";

    public static final String SHOW_I18N_VARIABLES = "showI18nVariables";

    public static final String SHOW_LAUNCHER_RUNTIME_VARIABLES = "showLauncherRuntimeVariables";

    JComponent createEditor(JTextField field);

    /**
     * CompilerVariablePanel calls this form with releaseFocus true, while the path and environment
     * panels use the one-argument form.
     */
    JComponent createEditor(JTextField field, boolean releaseFocus);
}
