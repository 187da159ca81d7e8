/*
 * Browse panel for a directory entry in the search sequence. The chooser filter comes from the
 * search page of the enclosing SearchSequenceDialog. checkInput validates the path field through
 * validateField, and createConfig produces a SearchSequenceEntry.Directory for the given document.
 */
package com.melmedor.c.searchsequence;

import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.panels.FileBrowsePanel;

public class DirectoryEntry
    extends FileBrowsePanel
{
    public DirectoryEntry()
    {
        // The help text is the fixed sentence followed by NOTE_TEXT from the superclass.
        super("Directory:", "Add the specified directory to the search sequence." + NOTE_TEXT);
    }

    @Override
    protected DirectoryChooserFilter getDirectoryChooser()
    {
        // The cast requires the hosting entry panel to be a SearchSequenceDialog. The chooser
        // comes from that dialog's search page.
        return ((SearchSequenceDialog)getEntryPanel()).getSearchPage().getDirectoryFilter(true);
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context)
    {
        return new SearchSequenceEntry.Directory(context);
    }

    @Override
    public boolean checkInput()
    {
        // The phrase "a directory" is handed to the shared validator together with the path field.
        return validateField(getPathField(), "a directory");
    }

    @Override
    protected String getTitle()
    {
        return "Choose directory";
    }
}
