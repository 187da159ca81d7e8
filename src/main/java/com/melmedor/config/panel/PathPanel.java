/*
 * Config panel for a single path, laid out as a label, an editor wrapping a text field, a browse
 * button, optional extras and a description below. initUI stores the dialog for subclasses and
 * creates the text field, so it must run before load, save or reset. load and save cast the config
 * to FileEntry, so every config passed to these panels must be one; the path is saved trimmed.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.DescriptionArea;
import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.text.InputField;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.FileEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public abstract class PathPanel extends ConfigPanel {
    /**
     * Computed once when the class is initialized, so it reflects whether the application was
     * configured at that moment.
     */
    protected static final String PATH_NOTE
            = "\n\nNote: It is highly recommended to enter a relative path. Paths are always interpreted relative to the "
                + (MelmeDorApplication.getInstance().isConfigured() ? "installation directory." : "distribution source directory.");
    private String label;
    private String description;
    private JTextField textField;
    private JButton browseButton;
    private ConfigEditorDialog dialog;

    protected PathPanel(String label, String description) {
        this.label = label;
        this.description = description;
    }

    protected abstract void onBrowse();

    protected abstract String getDialogTitle();

    protected ConfigEditorDialog getDialog() {
        return dialog;
    }

    protected JTextField getTextField() {
        return textField;
    }

    @Override
    public void initUI(ConfigEditorDialog dialog) {
        this.dialog = dialog;
        textField = new InputField();
        browseButton = GuiUtil.createBrowseButton();
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onBrowse();
            }
        });

        // Three columns: the label, a growing editor column and the browse button, with no gap
        // before the button.
        setLayout(new MigLayout("", "[][grow]0[]"));
        add(new JLabel(label));
        add(dialog.getFactory().createEditor(textField), "growx");
        add(browseButton);

        // Runs after the browse button and before the description, so extras added here continue
        // the same row unless they start a new line.
        layoutExtra();

        // "newline unrel" starts a new row after an unrelated gap, and spanx lets the description
        // cover all columns.
        add(new DescriptionArea(description),
            "newline unrel, push, grow, spanx, w 100");
    }

    /**
     * Hook for adding extra components after the browse button.
     */
    protected void layoutExtra() {
    }

    @Override
    public void load(ConfigElement config) {
        FileEntry pathConfig = (FileEntry) config;
        getTextField().setText(pathConfig.getPath(false));
    }

    @Override
    public void save(ConfigElement config) {
        ((FileEntry) config).setPath(getTextField().getText().trim());
    }

    @Override
    public void reset() {
        textField.setText("");
    }
}
