/*
 * Shows the entry-type dialog for search sequence entries and offers every SearchEntryType value.
 * It also exposes the JreSearchPage that entry panels such as DirectorySearchEntry use to build
 * choosers. The page is stored before initComponents() runs, so anything created during
 * initialization can already reach it.
 */
package com.melmedor.c.c.searchsequence;

import com.melmedor.config.ProjectConfig;
import com.melmedor.editors.VariableButtonProvider;
import com.melmedor.editors.entry.EntryType;
import com.melmedor.editors.entry.EntryTypeDialog;
import com.melmedor.wizard.pages.JreSearchPage;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class SearchEntryDialog extends EntryTypeDialog {
    private static final int preferredHeight =500;
    private JreSearchPage sequence;

    public SearchEntryDialog(JComponent parent, VariableButtonProvider variableProvider, ProjectConfig project, JreSearchPage sequence) {
        // The owner of the dialog is the window that contains parent, not parent itself.
        super(SwingUtilities.getWindowAncestor(parent), variableProvider, project);
        setSequence(sequence);
    }

    @Override
    protected List<? extends EntryType> getEntryTypes() {
        return Arrays.asList(SearchEntryType.values());
    }

    public JreSearchPage getSearchPage() {
        return sequence;
    }

    @Override
    protected String getTitle() {
        return "Define Search Sequence Entry";
    }

    @Override
    protected int getPreferredHeight() {
        return preferredHeight;
    }

    private void setSequence(JreSearchPage sequence) {
        this.sequence = sequence;
        // Runs after sequence is assigned, so getSearchPage() already returns the page that was
        // passed in while components are being built.
        initComponents();
    }
}
