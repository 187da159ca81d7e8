/*
 * Supplies the detail panel for a directory entry in the search sequence. It creates a
 * SearchSequenceEntry.Directory config, checks its text field through validateField, and opens its
 * directory chooser through the search page of the SearchEntryDialog that hosts it.
 */
package com.melmedor.c.c.searchsequence;

import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.editors.entry.DirectoryEntryPanel;
import com.welneria.framework.gui.chooser.DirectoryChooser;

import org.jetbrains.annotations.NotNull;

public class DirectorySearchEntry extends DirectoryEntryPanel {
    public DirectorySearchEntry() {
        super("Directory:", "Add the specified directory to the search sequence." + relativePathNote);
    }

    @Override
    protected DirectoryChooser getDirectoryChooser() {
        // getDialog() is cast to SearchEntryDialog, so this panel only works inside that dialog.
        // The chooser comes from the page that the dialog was built with.
        return ((SearchEntryDialog) getDialog()).getSearchPage().createDirectoryChooser(true);
    }

    @Override
    public ConfigElement createConfig(@NotNull ConfigDocument baseConfig) {
        return new SearchSequenceEntry.Directory(baseConfig);
    }

    @Override
    public boolean validateInput() {
        return validateField(getTextField(), "a directory");
    }

    @Override
    protected String getDialogTitle() {
        return "Choose directory";
    }

}
