/*
 * Adapts the Windows IntelliJ combo box UI to JIDE's ExComboBox. installUI records the component
 * in exComboBox before the superclass installs, because the factory methods the superclass calls
 * (createPopup, createRenderer, createEditor, createArrowButton) read that field. Each factory
 * first looks up a class name in UIManager under an ID supplied by the ExComboBox and builds it by
 * reflection. If that gives nothing usable, it wraps the superclass default in JIDE's Ex* popup,
 * renderer or editor. The arrow button is kept so the buttonVisible property can later show or
 * hide it. Keyboard and focus handling are also routed through the ExComboBox.
 */
package com.welneria.framework.gui.laf;

import com.intellij.ide.ui.laf.intellij.WinIntelliJComboBoxUI;
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.plaf.ExComboBoxUI;
import com.jidesoft.plaf.basic.ExComboBoxEditor;
import com.jidesoft.plaf.basic.ExComboBoxFocusListener;
import com.jidesoft.plaf.basic.ExComboBoxPopup;
import com.jidesoft.plaf.basic.ExComboBoxRenderer;
import com.jidesoft.utils.ReflectionUtils;

import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public class WinIntelliJExComboBoxUI extends WinIntelliJComboBoxUI implements ExComboBoxUI, PropertyChangeListener {

    /**
     * Swing invokes this static factory through UIDefaults; each call returns a new instance
     * because the UI keeps per-component state in its fields.
     */
    public static ComponentUI createUI(JComponent c) {
        return new WinIntelliJExComboBoxUI();
    }

    /**
     * Holds whichever button createArrowButton returned, so propertyChange can toggle its
     * visibility later.
     */
    private JButton exArrowButton;

    /**
     * Set only when installUI receives an ExComboBox; for any other component it stays null.
     */
    protected ExComboBox exComboBox;

    @Override
    public void installUI(JComponent c) {
        // Must run before super.installUI, since the superclass's install calls the overridden
        // factories below and they depend on exComboBox.
        if (c instanceof ExComboBox) {
            exComboBox = (ExComboBox) c;
            exComboBox.addPropertyChangeListener(this);
        }
        super.installUI(c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Undoes the listener registration made in installUI.
        if (exComboBox != null) {
            exComboBox.removePropertyChangeListener(this);
        }
        super.uninstallUI(c);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the buttonVisible property is handled; every other property change is ignored.
        if ("buttonVisible".equals(evt.getPropertyName())) {
            exArrowButton.setVisible(exComboBox.isButtonVisible());
        }
    }

    /*
     * uses the combo box's own button component if it is a JButton, otherwise the look and feel's arrow button
     */
    @Override
    protected JButton createArrowButton() {
        // A JButton supplied by the combo box takes priority; any other AbstractButton, or none,
        // falls through to the look and feel's button.
        if (exComboBox != null) {
            AbstractButton button = exComboBox.createButtonComponent();
            if (button instanceof JButton) {
                exArrowButton = (JButton) button;
                exArrowButton.setVisible(exComboBox.isButtonVisible());
                return (JButton) button;
            }
        }
        JButton jButton = super.createArrowButton();
        // copy the client property
        comboBox.putClientProperty("doNotCancelPopup", jButton.getClientProperty("doNotCancelPopup"));
        // Both branches store the button and apply the current buttonVisible state, so later
        // property changes reach the button actually installed.
        exArrowButton = jButton;
        exArrowButton.setVisible(exComboBox.isButtonVisible());
        return jButton;
    }

    private ComboPopup createCustomPopup() {
        // A missing entry or a non-String value leads to null, which makes createPopup fall back
        // to ExComboBoxPopup.
        Object className = UIManager.getDefaults().get(exComboBox.getUIComboBoxPopupClassID());
        if (className instanceof String) {
            // The named class needs a constructor taking a JComboBox; an instance that is not a
            // ComboPopup is discarded.
            Object popup = ReflectionUtils.createInstance((String) className, new Class[]{JComboBox.class}, new Object[]{exComboBox});
            if (popup instanceof ComboPopup) {
                return (ComboPopup) popup;
            }
        }

        return null;
    }

    private ListCellRenderer createCustomRenderer(ListCellRenderer defaultRenderer) {
        Object className = UIManager.getDefaults().get(exComboBox.getUIComboBoxRendererClassID());
        if (className instanceof String) {
            // The (ListCellRenderer, ExComboBox) constructor lets the custom renderer wrap the
            // default renderer passed in.
            Object renderer = ReflectionUtils.createInstance((String) className, new Class[]{ListCellRenderer.class, ExComboBox.class}, new Object[]{defaultRenderer, exComboBox});
            if (renderer instanceof ListCellRenderer) {
                return (ListCellRenderer) renderer;
            }
        }

        return null;
    }

    @Override
    protected void selectNextPossibleValue() {
        // With DOWN_KEY_SHOWS_POPUP, the down key opens the popup instead of selecting the next
        // item.
        if (exComboBox != null && (exComboBox.getDownKeyBehavior() == ExComboBox.DOWN_KEY_SHOWS_POPUP || exComboBox.getModel().getSize() == 0)) {
            exComboBox.showPopup();
        } else {
            super.selectNextPossibleValue();
        }
    }

    private ComboBoxEditor createCustomEditor(ComboBoxEditor defaultEditor) {
        Object className = UIManager.getDefaults().get(exComboBox.getUIComboBoxEditorClassID());
        if (className instanceof String) {
            // The custom editor class gets the default editor and the combo box, so it can
            // delegate to the default.
            Object editor = ReflectionUtils.createInstance((String) className, new Class[]{ComboBoxEditor.class, ExComboBox.class}, new Object[]{defaultEditor, exComboBox});
            if (editor instanceof ComboBoxEditor) {
                return (ComboBoxEditor) editor;
            }
        }

        return null;
    }

    @Override
    protected ComboPopup createPopup() {
        // A UIManager-configured popup wins; otherwise JIDE's ExComboBoxPopup is built for the
        // ExComboBox.
        ComboPopup popup = createCustomPopup();
        if (popup != null) {
            return popup;
        }
        else {
            return new ExComboBoxPopup(exComboBox);
        }
    }

    @Override
    protected ListCellRenderer createRenderer() {
        // The superclass renderer is created first so that the custom renderer or
        // ExComboBoxRenderer can delegate to it.
        ListCellRenderer renderer = super.createRenderer();
        ListCellRenderer customRenderer = createCustomRenderer(renderer);
        if (customRenderer != null) {
            return customRenderer;
        }
        return new ExComboBoxRenderer(renderer, exComboBox);
    }

    @Override
    protected ComboBoxEditor createEditor() {
        // The default editor is built first so either wrapper can delegate to it.
        ComboBoxEditor defaultEditor = super.createEditor();
        ComboBoxEditor customEditor = createCustomEditor(defaultEditor);
        if (customEditor != null) {
            return customEditor;
        }
        return new ExComboBoxEditor(defaultEditor, exComboBox);
    }

    @Override
    public PopupPanel getPopupPanel() {
        // Reaches the popup panel through the ExComboBoxPopup that createPopup builds when no
        // custom class is configured.
        return ((ExComboBoxPopup) popup).getPopupPanel();
    }

    @Override
    protected void configureEditor() {
        // remove the focus listener that BasicComboBoxUI adds to the editor
        super.configureEditor();
        // This must follow super.configureEditor, which adds the listener; matching is by class
        // name, so any listener whose class name contains BasicComboBoxUI, such as its inner
        // handler, is removed and others stay.
        for (FocusListener focusListener : editor.getFocusListeners()) {
            if (focusListener.getClass().getName().contains("BasicComboBoxUI")) {
                editor.removeFocusListener(focusListener);
            }
        }
    }

    @Override
    protected FocusListener createFocusListener() {
        // The superclass's focus listener is passed into ExComboBoxFocusListener together with the
        // combo box.
        return new ExComboBoxFocusListener(exComboBox, super.createFocusListener());
    }
}
