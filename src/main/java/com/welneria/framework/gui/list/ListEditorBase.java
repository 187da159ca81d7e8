package com.welneria.framework.gui.list;

import com.welneria.framework.gui.layout.ComponentLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;

/**
 * Editor of a list: a panel (getComponent) with the view of the entries and buttons to add, edit,
 * remove and move them. The constructor runs the set-up steps in order: initFields,
 * createComponents, initExtras, installListeners, installExtras, then the layout. Change listeners
 * hear of every change the user makes.
 */
public abstract class ListEditorBase {

    private final Component ownerComponent;
    private final JPanel panel = new JPanel(new BorderLayout(6, 0));
    private final EventListenerList changeListeners = new EventListenerList();
    private final PropertyChangeSupport propertyChanges = new PropertyChangeSupport(this);
    private JButton addButton;
    private JButton editButton;
    private JButton removeButton;
    private JButton moveUpButton;
    private JButton moveDownButton;

    protected ListEditorBase(Component ownerComponent) {
        this.ownerComponent = ownerComponent;
        initFields();
        createComponents();
        initExtras();
        installListeners();
        installExtras();
        layoutComponents();
        updateButtons();
    }

    /**
     * The component that dialogs of this editor belong to.
     */
    public Component getOwnerComponent() {
        return ownerComponent;
    }

    /**
     * The panel of the editor, to add to a form.
     */
    public JComponent getComponent() {
        return panel;
    }

    /**
     * The component that shows the entries.
     */
    public Component getEditorComponent() {
        return getMainComponent();
    }

    public abstract void addNew();

    public abstract void updateButtons();

    protected abstract JComponent getMainComponent();

    /**
     * Selects or unselects the entry at the point; true if there was one.
     */
    protected abstract boolean selectAt(Point p);

    protected abstract void removeSelected();

    protected abstract void moveUp();

    protected abstract void moveDown();

    protected void initFields() {
    }

    protected void createComponents() {
        addButton = new JButton("Add");
        editButton = new JButton("Edit");
        removeButton = new JButton("Remove");
        moveUpButton = new JButton("Up");
        moveDownButton = new JButton("Down");
    }

    protected void initExtras() {
    }

    protected void installListeners() {
        addButton.addActionListener(e -> addNew());
        editButton.addActionListener(e -> editSelected());
        removeButton.addActionListener(e -> removeSelected());
        moveUpButton.addActionListener(e -> moveUp());
        moveDownButton.addActionListener(e -> moveDown());
        // A right click selects the entry under the mouse before any popup shows
        getMainComponent().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    selectAt(e.getPoint());
                }
            }
        });
    }

    protected void installExtras() {
    }

    private void layoutComponents() {
        panel.add(new JScrollPane(getMainComponent()), BorderLayout.CENTER);
        ComponentLayout layout = new ComponentLayout();
        layoutButtons(layout);
        JPanel buttonColumn = new JPanel(new BorderLayout());
        buttonColumn.add(layout.getButtonPanel(), BorderLayout.NORTH);
        panel.add(buttonColumn, BorderLayout.EAST);
    }

    protected void layoutButtons(ComponentLayout layout) {
        layout.add(addButton, ComponentLayout.BUTTON_POSITION);
        if (hasEditButton()) {
            layout.add(editButton, ComponentLayout.BUTTON_POSITION);
        }
        if (hasRemoveButton()) {
            layout.add(removeButton, ComponentLayout.BUTTON_POSITION);
        }
        if (hasMoveButtons()) {
            layout.add(moveUpButton, ComponentLayout.BUTTON_POSITION);
            layout.add(moveDownButton, ComponentLayout.BUTTON_POSITION);
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }

    /**
     * Shows the view again from the entries.
     */
    protected void refreshAll() {
        updateButtons();
    }

    protected boolean isEditSupported() {
        return false;
    }

    /**
     * Edits the selected entry; editors that support editing override this.
     */
    protected void editSelected() {
    }

    protected boolean hasEditButton() {
        return isEditSupported();
    }

    protected boolean hasRemoveButton() {
        return true;
    }

    protected boolean hasMoveButtons() {
        return true;
    }

    protected AbstractButton getEditButton() {
        return editButton;
    }

    protected AbstractButton getRemoveButton() {
        return removeButton;
    }

    protected AbstractButton getMoveUpButton() {
        return moveUpButton;
    }

    protected AbstractButton getMoveDownButton() {
        return moveDownButton;
    }

    /**
     * Any selection moves as a block.
     */
    protected boolean isMovableSelection(int[] selectedIndices) {
        return selectedIndices.length > 0;
    }

    /**
     * Asks whether the selected entries may be removed (multiple: more than one); removal needs no
     * confirmation unless a subclass asks.
     */
    protected boolean confirmRemove(boolean multiple) {
        return true;
    }

    /**
     * The name of one entry, or with plural of several, as the editor's texts show it.
     */
    protected String getItemName(boolean plural) {
        return plural ? "entries" : "entry";
    }

    /**
     * Whether the view takes entries dropped on it.
     */
    public boolean supportsDrop() {
        return true;
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(ChangeListener.class, listener);
    }

    /**
     * Reports a change the user made: the editor's own markChanged, then the change listeners.
     */
    public void fireChanged() {
        markChanged();
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : changeListeners.getListeners(ChangeListener.class)) {
            listener.stateChanged(event);
        }
    }

    /**
     * Called on every change the user makes, before the listeners hear of it; editors that mark
     * their document modified override this.
     */
    protected void markChanged() {
    }

    /**
     * Paints the entries again, after one of them was changed in place.
     */
    public void repaint() {
        getMainComponent().repaint();
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChanges.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChanges.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Tells the listeners of the property that it changed; nothing where the values are equal.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChanges.firePropertyChange(propertyName, oldValue, newValue);
    }
}
