package com.welneria.framework.gui.list.view;

import com.welneria.framework.gui.list.ListEditorBase;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * A list of Object.
 *
 */
public abstract class ItemListBase extends ListEditorBase {

    protected ItemListBase(Component aFocusComponent) {
        super(aFocusComponent);
    }

    private List items;

    public void setItems(List items) {
        // The list's own contents are replaced, not the caller's list kept, so later changes to
        // the argument have no effect here. Because clear() runs first, the argument must not be
        // the list returned by getItems().
        this.items.clear();
        this.items.addAll(items);
        updateView();
        updateButtons();
    }

    public List getItemsCopy() {
        return new ArrayList(items);
    }

    public int size() {
        return items.size();
    }

    public void copyItemsTo(List coll) {
        coll.clear();
        coll.addAll(items);
    }

    protected abstract void updateView();

    protected abstract int getLeadIndex();

    protected abstract void setLeadIndex(int aLeadIndex);

    protected abstract int[] getSelectedIndices();

    protected abstract void removeView(int index);

    protected abstract void insertView(Object obj, int index);

    protected abstract int indexAt(Point p);

    protected abstract void setSelected(int i, boolean clear);

    @Override
    protected void initFields() {
        // The backing list is created here, before the base class initialises, and every other
        // method relies on it being non-null.
        items = new ArrayList();
        super.initFields();
    }

    /**
     * Selects or unselects the item at point.
     * @param p the target point of the mouse click
     * @return true if an item was selected or unselected.
     */
    @Override
    protected boolean selectAt(Point p) {
        // If no cell lies under p, nothing changes and false is returned. An unselected item
        // becomes the sole selection. An already selected item is passed with clear=false, so the
        // rest of the selection is kept.
        int i = indexAt(p);
        if (i == -1) {
            return false;
        }
        boolean clear = true;
        int selected[] = getSelectedIndices();
        for (int k = 0; k < selected.length; k++) {
            if (selected[k] != i) {
                continue;
            }
            clear = false;
            break;
        }

        setSelected(i, clear);
        return true;
    }

    /**
     * @return the selected Object or null if multiple or no object is selected.
     */
    public Object getSingleSelection() {
        int selected[] = getSelectedIndices();
        if (selected.length != 1) {
            return null;
        }
        return getItems().get(selected[0]);
    }

    /**
     * The item list and the view are changed together, so their indices stay aligned; index-based
     * lookups depend on this.
     */
    protected final Object removeItem(int index) {
        Object value = items.remove(index);
        removeView(index);
        return value;
    }

    protected final void insertItem(Object object, int index) {
        items.add(index, object);
        insertView(object, index);
    }

    protected final void addItem(Object object) {
        insertItem(object, size());
    }

    protected List getItems() {
        return items;
    }

    /**
     * Items are returned in the order of getSelectedIndices, not in the order they were clicked.
     */
    protected List getSelectedItems() {
        int selected[] = getSelectedIndices();
        List all = new ArrayList(selected.length);
        for (int i = 0; i < selected.length; i++) {
            all.add(items.get(selected[i]));
        }
        return all;
    }

    /**
     * @return the selected Object or null if multiple or no object is selected.
     */
    protected Object getSingleSelectedItem() {
        int selected[] = getSelectedIndices();
        if (selected.length != 1) {
            return null;
        }
        return getItems().get(selected[0]);
    }

    /**
     * perform a full refresh of the visual view
     */
    @Override
    protected void refreshAll() {
        super.refreshAll();
        updateView();
    }

    /**
     * updates state of the buttons
     */
    @Override
    public void updateButtons() {
        // Edit needs exactly one selected row and remove at least one. movable is tested first, so
        // selected[0] is read only when isMovableSelection accepts the selection. Example with size 5:
        // {1,2} enables both moves, while {3,4} disables move down.
        int selected[];
        selected = getSelectedIndices();
        if (hasEditButton()) //update status of edit button
        {
            getEditButton().setEnabled(selected.length == 1);
        }
        if (hasRemoveButton()) //update status of remove button
        {
            getRemoveButton().setEnabled(selected.length > 0);
        }
        boolean movable = isMovableSelection(selected);
        boolean canMoveUp = movable && selected[0] > 0;
        boolean canMoveDown = movable && selected[selected.length - 1] < size() - 1;
        if (hasMoveButtons()) //update status of move buttons
        {
            getMoveUpButton().setEnabled(canMoveUp);
            getMoveDownButton().setEnabled(canMoveDown);
        }
    }

    /**
     * selects the last item
     */
    protected void selectLast() {
        // On an empty list this passes -1, and selectIndex then does nothing.
        selectIndex(size() - 1, true);
    }

    /**
     * selects the first item
     */
    protected void selectFirst() {
        if (size() > 0) {
            selectIndex(0, true);
        }
    }

    /**
     * notification to remove the selected rows
     */
    @Override
    protected void removeSelected() {
        // confirmRemove is told whether several rows are selected. fireChanged runs only after a
        // confirmed removal.
        if (!confirmRemove(getSelectedIndices().length > 1)) {
            return;
        }
        removeSelectedItems();
        fireChanged();
    }

    protected void removeSelectedItems() {
        int selected[] = getSelectedIndices();
        int last = -1;
        // Removes from the highest index down so earlier indices stay valid. In ascending order,
        // removing {1,3} would shift 3 to 2 and remove the wrong item. last ends as the lowest
        // removed index; selecting it picks the item that moved into that slot, clamped to the new
        // end of the list.
        for (int i = selected.length - 1; i >= 0; i--) {
            last = selected[i];
            removeItem(last);
        }

        if (last > -1) {
            selectIndex(last, true);
        }
    }

    /**
     * notification to move up the selected rows
     */
    @Override
    protected void moveUp() {
        int selected[] = getSelectedIndices();
        if (!isMovableSelection(selected) || selected[0] == 0) {
            return;
        }
        int lead = getLeadIndex();
        // Ascending order moves each item into the slot just above it before its lower neighbour
        // is moved: {2,3} moves 2 to 1, then 3 to 2. Each moved item is added to the selection at
        // its new index.
        for (int i = 0; i < selected.length; i++) {
            int j;
            Object obj = removeItem(j = selected[i]);
            insertItem(obj, j - 1);
            selectIndex(j - 1, false);
        }

        // The lead moves with the block; -1 means there is no lead.
        if (lead > -1) {
            setLeadIndex(lead - 1);
        }
        fireChanged();
    }

    /**
     * notification to move down the selected rows
     */
    @Override
    protected void moveDown() {

        int selected[] = getSelectedIndices();
        if (!isMovableSelection(selected) || selected[selected.length - 1] == size() - 1) {
            return;
        }
        int lead = getLeadIndex();
        // Descending order keeps a moved item from landing on a selected neighbour that has not
        // moved yet: {2,3} moves 3 to 4, then 2 to 3.
        for (int i = selected.length - 1; i >= 0; i--) {
            int j;
            Object obj = removeItem(j = selected[i]);
            insertItem(obj, j + 1);
            selectIndex(j + 1, false);
        }

        if (lead > -1) {
            setLeadIndex(lead + 1);
        }
        fireChanged();
    }

    /**
     * adds an item to be selected
     */
    private void selectIndex(int aIndex, boolean clearAll) {
        // Clamps to the last index. On an empty list this gives -1, and nothing is selected.
        aIndex = Math.min(aIndex, size() - 1);
        if (aIndex > -1) {
            setSelected(aIndex, clearAll);
        }
    }

    /**
     * The number of entries, as size().
     */
    public int getEntryCount() {
        return size();
    }

    /**
     * The entries themselves, as getItems().
     */
    public List getEntries() {
        return getItems();
    }
}
