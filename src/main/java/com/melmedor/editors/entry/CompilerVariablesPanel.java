/*
 * A panel with two text fields, one for a compiler variable name and one for a path list
 * separator, each shown in a row with a label, a variable-button component and a help label.
 * Values are read and written through the getter and setter pairs, and resetDefaults fills in the
 * separator's default. validateInput hands the blank checks to the FieldValidator supplied by the
 * caller.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.HelpLabel;
import com.welneria.framework.gui.text.VariableTextField;
import com.melmedor.editors.VariableButtonProvider;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.intellij.lang.annotations.Language;

public class CompilerVariablesPanel extends JPanel
{
  /**
   * These public constants are the component names given to the two fields through setName.
   */
  public static final String VARIABLE_NAME_TEXT_FIELD = "variableNameTextField";
  public static final String PATH_LIST_SEPARATOR_TEXT_FIELD = "pathListSeparatorTextField";
  private final FieldValidator validator;
  private VariableTextField variableNameField;
  private VariableTextField pathSeparatorField;

  public CompilerVariablesPanel(VariableButtonProvider variableButtonProvider, FieldValidator validator)
  {
    this.validator = validator;
    this.variableNameField = new VariableTextField();
    // The name is entered without the ${compiler:...} wrapper, as the hint states.
    this.variableNameField.putClientProperty(VariableButtonProvider.COMPILER_VARIABLE_NAME, Boolean.TRUE);
    this.variableNameField.setName(VARIABLE_NAME_TEXT_FIELD);

    this.pathSeparatorField = new VariableTextField();
    this.pathSeparatorField.setName(PATH_LIST_SEPARATOR_TEXT_FIELD);

    // With "wrap" and three columns, each addLabeledField call fills exactly one row: the label,
    // the growing field component and the help label.
    setLayout(new MigLayout("wrap, insets 0", "[][grow][]"));
    addLabeledField(variableButtonProvider, "Compiler variable:", this.variableNameField, "The plain variable name without the surrounding <tt>${compiler:...}</tt> syntax");

    addLabeledField(variableButtonProvider, "Path list separator:", this.pathSeparatorField, "A separator char, like : or ; that separates single JAR files.<p><tt>${compiler:sys.pathlistSeparator}</tt> contains ; on Windows and ; otherwise.<p>The separator is interpreted as a regular expression.");
  }

  public void addLabeledField(VariableButtonProvider variableButtonProvider, String label, VariableTextField field, @Language("HTML") String hint)
  {
    add(new JLabel(label));
    // The returned wrapper, not the bare field, is added to the layout, and the help label is tied
    // to that wrapper.
    JComponent button = variableButtonProvider.createVariableButton(field, true);
    add(button, "growx");
    add(new HelpLabel(hint, new JComponent[] { button }));
  }
  public String getVariableName() {
    // The getters trim, so whitespace-only input reads as empty; the setters store the text as
    // given.
    return this.variableNameField.getText().trim();
  }
  public void setVariableName(String variableName) {
    this.variableNameField.setText(variableName);
  }
  public String getPathSeparator() {
    return this.pathSeparatorField.getText().trim();
  }
  public void setPathSeparator(String pathSeparator) {
    this.pathSeparatorField.setText(pathSeparator);
  }
  public void resetDefaults() {
    this.variableNameField.setText("");
    // The separator defaults to a compiler variable reference rather than a literal character,
    // while the variable name is cleared.
    this.pathSeparatorField.setText("${compiler:sys.pathlistSeparator}");
  }
  public boolean validateInput() {
    // Because && short-circuits, the validator sees the separator field only after the name field
    // has passed.
    return (this.validator.check(this.variableNameField, "a compiler variable name")) && (this.validator.check(this.pathSeparatorField, "a path separator"));
  }

  /**
   * Description strings such as "a compiler variable name" are phrased to follow "Please enter",
   * the same form ConfigDetailPanel.validateText uses.
   */
  public static abstract interface FieldValidator
  {
    public abstract boolean check(JTextField textField, String description);
  }
}
