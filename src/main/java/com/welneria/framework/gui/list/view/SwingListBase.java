/*
 * Backs the abstract item list with a Swing list. The item List from ItemListBase and an
 * IndexedListModel are kept in step: each insert, remove or set applies to both at the same index,
 * while updateView rebuilds the model from scratch. createComponents builds the model and the
 * list, and the selection and listener methods all depend on it having run. The class also listens
 * to its own selection, turns double clicks into edits, installs a copy drop target and forwards
 * commit to the list.
 */
package com.welneria.framework.gui.list.view;

import com.welneria.framework.gui.DropSupport;
import com.welneria.framework.gui.widgets.Committable;
import com.welneria.framework.gui.widgets.ExtendedList;
import com.welneria.framework.gui.widgets.ListCellRendererType;
import com.welneria.framework.gui.widgets.ListDropTarget;
import com.welneria.framework.util.ChangeCallback;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

public abstract class SwingListBase extends ItemListBase
        implements Committable, ListSelectionListener, ChangeCallback {

    /**
     * A zero-size rectangle at the origin; scrolling to it shows the top of the list.
     */
    static final Rectangle EMPTY_RECT = new Rectangle(0, 0, 0, 0);
    private IndexedListModel model;
    /**
     * Package visible so ScrollToOriginTask can scroll it.
     */
    ExtendedList list;

    private ListDropTarget dropTarget;

    protected SwingListBase(Component focusComponent) {
        super(focusComponent);
    }

    public void focusList() {
        list.requestFocus();
    }

    public void addSelectionListener(ListSelectionListener aListener) {
        list.addListSelectionListener(aListener);
    }

    public void selectValue(Object obj) {
        // null clears the selection; otherwise the first equal value is selected and scrolled into
        // view.
        if (obj == null) {
            list.clearSelection();
        } else {
            list.setSelectedValue(obj, true);
        }
    }

    public void scrollToIndex(int aIndex) {
        list.ensureIndexIsVisible(aIndex);
    }

    /**
     * Associates the specified item with the specified index.
     *
     * @param item the value which will exist at the specified index.
     * @param index the index to insert the value at.
     */
    protected void setItem(Object item, int index) {
        // Both the items and the model must hold the same element at each index, so that view rows
        // map back to items.
        getItems().set(index, item);
        model.set(index, item);
    }

    protected abstract ListCellRendererType createRenderer();

    @Override
    protected void updateView() {
        // Full rebuild. Afterwards the view scrolls to its origin, directly on the event thread or
        // queued to it from any other thread.
        model.clear();
        for (Object obj : getItems()) {
            model.addElement(obj);
        }
        Runnable r = new ScrollToOriginTask(this);
        if (!EventQueue.isDispatchThread()) {
            SwingUtilities.invokeLater(r);
        } else {
            r.run();
        }
    }

    protected void setSelectionModel(ListSelectionModel sm) {
        list.setSelectionModel(sm);
    }

    @Override
    protected JComponent getMainComponent() {
        return list;
    }

    @Override
    protected int getLeadIndex() {
        // Gives -1 when there is no lead, which moveUp and moveDown check before shifting it.
        return list.getSelectionModel().getLeadSelectionIndex();
    }

    @Override
    protected void setLeadIndex(int index) {
        list.getSelectionModel().setLeadSelectionIndex(index);
    }

    /**
     * the selected indices
     */
    @Override
    protected int[] getSelectedIndices() {
        return list.getSelectedIndices();
    }

    protected int getMaxSelectedIndex() {
        return list.getSelectionModel().getMaxSelectionIndex();
    }

    protected int getMinSelectedIndex() {
        return list.getSelectionModel().getMinSelectionIndex();
    }

    /**
     * selects the item at i; if clear is true or the list allows only a single
     * selection, the previous selection is replaced, otherwise i is added to it.
     */
    @Override
    protected void setSelected(int i, boolean clear) {
        // In single selection mode adding to the selection is not possible, so the selection is
        // always replaced.
        if (clear || list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
            list.setSelectedIndex(i);
        } else {
            list.addSelectionInterval(i, i);
        }
        list.ensureIndexIsVisible(i);
    }

    @Override
    protected void removeView(int index) {
        model.remove(index);
    }

    @Override
    protected void insertView(Object obj, int index) {
        model.insertElementAt(obj, index);
    }

    @Override
    protected int indexAt(Point p) {
        int i = list.locationToIndex(p);
        // locationToIndex returns the nearest row even for a point below the last row, so the
        // point must also lie inside that row's cell. A click in empty space therefore gives -1.
        if (i > -1 && !list.getCellBounds(i, i).contains(p)) {
            i = -1;
        }
        return i;
    }

    /**
     * creates the list model and the list component.
     */
    @Override
    protected void createComponents() {
        model = new IndexedListModel();
        list = new ExtendedList(model);
        // The renderer and selection mode are read from overridable methods once, here; later
        // changes to what those methods return have no effect.
        list.setCellRenderer(createRenderer());
        list.setSelectionMode(getSelectionMode());
        super.createComponents();
    }

    protected int getSelectionMode() {
        return DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    }

    /**
     * associates the listeners with the components.
     */
    @Override
    protected void installListeners() {
        super.installListeners();
        list.addListSelectionListener(this);
        list.addMouseListener(new DoubleClickHandler(this));
    }

    protected void activateSelection() {
        // A double click opens the editor only when there is an edit button and exactly one row is
        // selected.
        if (hasEditButton() && getSelectedIndices().length == 1) {
            editSelected();
        }
    }

    public void refreshItem(Object obj) {
        // Finds the first row equal to obj and repaints only that row, without rebuilding the
        // model.
        model.fireChanged(model.indexOf(obj));
    }

    protected void refreshIndex(int index) {
        model.fireChanged(index);
    }

    protected ListDropTarget getDropTarget() {
        return dropTarget;

    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // The drop target is created here and registered in installExtras, so initExtras must run
        // first.
        dropTarget = new ListDropTarget(this);
    }

    @Override
    protected void installExtras() {
        super.installExtras();
        // Registers the list for copy-type drops only.
        DropSupport.install(DnDConstants.ACTION_COPY, this, dropTarget);
    }

    @Override
    public void commit() {
        list.commit();
    }
}
