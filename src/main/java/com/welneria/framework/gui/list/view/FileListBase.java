/*
 * Keeps an editable list of File entries and exposes them to callers as path strings. Entries are
 * added through a file or directory chooser, or by pasting path text from the system clipboard.
 * Subclasses choose the chooser mode and filter, and they own the current file, which seeds the
 * chooser and follows the selection. toDisplayFile and toStoredFile let a subclass map between the
 * stored form and the form that is checked on disk and rendered.
 */
package com.welneria.framework.gui.list.view;

import com.welneria.framework.util.StringUtil;
import com.welneria.framework.gui.ChooserFileFilter;
import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.chooser.ChooserBuilder;
import com.welneria.framework.gui.chooser.ChooserMode;
import com.welneria.framework.gui.chooser.ChooserType;
import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.welneria.framework.gui.chooser.FileChooserBuilder;
import com.welneria.framework.gui.layout.ComponentLayout;
import com.welneria.framework.gui.widgets.ListCellRendererType;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileSystemView;

public abstract class FileListBase extends SwingListBase {

    private static final Icon copyIcon = GuiUtil.loadIcon("copy_16.png");
    static final Icon errorIcon = GuiUtil.loadIcon("document_error_16.png");
    /**
     * Static, so every list sees the parent of the last file that any list added through addFile;
     * pasted files do not update it.
     */
    private static File lastDirectory;

    protected static File getLastDirectory() {
        return lastDirectory;
    }
    /**
     * Read by FileCellRenderer to get the icon for each existing file.
     */
    FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    private JButton pasteButton;

    protected FileListBase(Component focus) {
        super(focus);
    }

    protected FileListBase(Component focus, List coll) {
        super(focus);
        setPaths(coll);
    }

    /**
     * Each entry must be a String, and a null list throws. The whole item list is replaced through
     * setItems, which also refreshes the view and the buttons.
     */
    public void setPaths(List paths) {
        List items = new ArrayList(paths.size());
        for (Iterator iter = paths.iterator(); iter.hasNext();) {
            String aPath = (String) iter.next();
            items.add(new File(aPath));
        }
        setItems(items);
    }

    /**
     * Returns a new list, so changing it leaves the items untouched; each File is turned back into
     * the path it was built from.
     */
    public List getPaths() {
        List paths = getItems();
        List coll = new ArrayList(paths.size());
        for (Iterator iter = paths.iterator(); iter.hasNext();) {
            coll.add(((File) iter.next()).toString());
        }
        return coll;
    }

    /**
     * updates the current file from the first selected item.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        // Waits for the last event of a selection gesture. It then takes the lowest selected
        // index, because JList returns the selected indices in ascending order.
        if (!e.getValueIsAdjusting()) {
            int selected[] = getSelectedIndices();
            if (selected.length > 0) {
                setCurrentFile((File) getItems().get(selected[0]));
            }
        }
    }

    /**
     * returns the title of the chooser
     */
    protected abstract String getChooserTitle();

    /**
     * returns the mode of the chooser displayed in addNew
     */
    protected abstract ChooserMode getChooserMode();

    protected abstract ChooserFileFilter getFileFilter();

    /**
     * returns the current file
     */
    protected abstract File getCurrentFile();

    /**
     * updates the current file
     */
    protected abstract void setCurrentFile(File f);

    /**
     * overridden to return true if multiple files are allowed to be selected
     */
    protected boolean isMultiSelection() {
        return false;
    }

    /**
     * creates the paste button
     */
    @Override
    protected void createComponents() {
        super.createComponents();
        pasteButton = new JButton(copyIcon);
        this.pasteButton.setToolTipText("Copy " + getPathLabel() + " from clipboard");
        GuiUtil.configureButton(pasteButton);
    }

    /**
     * overridden to return something readable to decribe the path such as "path"
     * or "classpath"
     */
    protected String getPathLabel() {
        return "path";
    }

    /**
     * associates pasteButton with pasteFromClipboard method
     */
    @Override
    protected void installListeners() {
        super.installListeners();
        // createComponents must have built pasteButton first; otherwise this call fails on null.
        pasteButton.addActionListener(new PasteListener(this));
    }

    /**
     * displays a chooser based on the mode returned by getChooserMode
     */
    @Override
    public void addNew() {
        ChooserMode mode = getChooserMode();
        String title;
        // The two modes differ only in the getItemName argument and in the directory title being
        // capitalized.
        if (mode == ChooserMode.DIRECTORIES) {
            title = "Choose " + StringUtil.capitalize(getItemName(false));
        } else {
            title = "Choose " + getItemName(true);
        }
        showChooser(mode, title);
    }

    /**
     * displays a Chooser with the mode and title.
     */
    protected void showChooser(ChooserMode mode, String title) {
        ChooserBuilder chooser;
        // Directory mode uses the directory builder as it is. Any other mode gets an open-type
        // file builder with the subclass's multi-selection flag and filter.
        if (mode == ChooserMode.DIRECTORIES) {
            chooser = getDirectoryChooserBuilder();
        } else {
            FileChooserBuilder fileChooser = getFileChooserBuilder();
            fileChooser.type(ChooserType.OPEN);
            fileChooser.multiSelection(isMultiSelection());
            fileChooser.filter(getFileFilter());
            chooser = fileChooser;
        }
        // The chooser starts at the current file, or else at the first entry; if the list has
        // neither, it receives null.
        File defaultDir = getCurrentFile();
        if (defaultDir == null && size() > 0) {
            defaultDir = (File) getItems().get(0);
        }
        chooser.parent(getOwnerComponent());
        chooser.file(defaultDir);
        chooser.title(title);
        chooser.approveText("Choose");

        if (chooser.show()) {
            for (File selFile : (Iterable<File>) chooser) {
                // The current file becomes the chosen directory itself, or the parent of a chosen
                // file. This happens before addFile can reject the choice, so even a rejected file
                // moves the next starting point.
                setCurrentFile(selFile.isDirectory() ? selFile : selFile.getParentFile());
                addFile(selFile);
            }
        }
    }

    /**
     * Returns the chooser in which to retrieve files.
     */
    protected FileChooserBuilder getFileChooserBuilder() {
        return FileChooserBuilder.create();
    }

    /**
     * Returns the chooser in which to retrieve folders.
     */
    protected DirectoryChooserFilter getDirectoryChooserBuilder() {
        return DirectoryChooserFilter.create();
    }

    /**
     * adds the file to the existing items.
     */
    protected void addFile(File aFile) {
        // With isFileAllowed true, which is the default, only files whose display form exists are
        // added; returning false accepts any file. Duplicates are checked on the stored form, so
        // two chosen files that map to the same stored file add one entry.
        if (!isFileAllowed() || toDisplayFile(aFile).exists()) {
            File storedFile = toStoredFile(aFile);
            if (!getItems().contains(storedFile)) {
                addItem(storedFile);
                // Only an actual addition updates the shared last directory and selects the new
                // last row.
                lastDirectory = storedFile.getParentFile();
                selectLast();
            }
        }
    }

    protected File toDisplayFile(File f) {
        return f;
    }

    /**
     * Return true to only allow file for which exists(file) is true
     */
    protected boolean isFileAllowed() {
        return true;
    }

    /**
     * subclasses can override to modify the file stored in the list.
     */
    protected File toStoredFile(File f) {
        return f;
    }

    @Override
    protected ListCellRendererType createRenderer() {
        return new FileCellRenderer(this);
    }

    /**
     * The order of the File will be preserved, but files which already exist or
     * are nonExistant are not considered. returns true if at least one was
     * added.
     */
    protected boolean pasteFromClipboard() {
        int count = 0;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transfer = clipboard.getContents(null);

        String text;
        try {
            // Any failure to read the clipboard as text, including an empty clipboard or content
            // that is not text, makes the paste add nothing and return false.
            text = (String) transfer.getTransferData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            return false;
        }
        // Tokens split on the platform path separator and on line breaks. For example,
        // "a.jar:b.jar" on Unix, or the same two paths on separate lines, both give two tokens.
        // Empty tokens are skipped.
        StringTokenizer tok = new StringTokenizer(text, File.pathSeparator + "\n\r");
        File defaultDir = null;
        ChooserMode mode = getChooserMode();
        while (tok.hasMoreTokens()) {
            File resolved;
            String path = tok.nextToken();
            File aFile = new File(path);
            if (aFile.isAbsolute()) {
                resolved = aFile;
            } else {
                // Relative paths resolve against getDefaultDirectory, which is looked up once, at
                // the first relative token.
                if (defaultDir == null) {
                    defaultDir = getDefaultDirectory();
                }
                resolved = new File(defaultDir, path);
            }
            try {
                // Comparisons with existing entries use the canonical path; a path that cannot be
                // canonicalized is skipped.
                resolved = resolved.getCanonicalFile();
            } catch (IOException e) {
                continue;
            }
            // Directory mode accepts only existing directories, file mode only existing
            // non-directories, and any other mode accepts both. For example, a pasted folder is
            // dropped in FILES mode.
            if (resolved.exists() && !(mode == ChooserMode.DIRECTORIES && !resolved.isDirectory())
                    && (mode != ChooserMode.FILES || !resolved.isDirectory())) {
                // Unlike addFile, this path skips toStoredFile and isFileAllowed. Because each
                // added file joins the items at once, a path pasted twice is added only once.
                if (getItems().contains(resolved)) {
                    continue;
                }
                count++;
                addItem(resolved);
            }
        }
        // The selection moves to the last row only when something was added.
        if (count > 0) {
            selectLast();
        }
        return count > 0;
    }

    protected File getDefaultDirectory() {
        try {
            // Uses the process working directory in canonical form when possible, and falls back
            // to the relative "." if resolving fails.
            return new File(".").getCanonicalFile();
        } catch (IOException e) {
            return new File(".");
        }
    }

    @Override
    protected void layoutButtons(ComponentLayout layout) {
        super.layoutButtons(layout);
        layout.add(pasteButton, ComponentLayout.BUTTON_POSITION);
    }

    protected JButton getPasteButton() {
        return pasteButton;
    }
}
