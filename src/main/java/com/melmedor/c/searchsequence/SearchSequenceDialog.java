package com.melmedor.c.searchsequence;

import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.melmedor.config.ConfigContext;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.panels.EntryType;
import com.melmedor.config.panels.EntryTypePanel;
import com.melmedor.wizard.pages.JreSearchPage;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A dialog for creating a search sequence entry.
 */
public class SearchSequenceDialog
    extends EntryTypePanel
{
    /**
     * The suffix appended to the key prefix.
     */
    private static final String SEQUENCE_KEY = "searchSequence";

    private static final int PREFERRED_HEIGHT = 500;


    private String keyPrefix;
    private JreSearchPage searchPage;


    /**
     * Picks the constructor by the nearest Window ancestor of parent. A FrameworkFrame window gets the
     * frame constructor, and any other window is cast to FrameworkDialog.
     */
    public static SearchSequenceDialog create(JComponent parent, String keyPrefix, VariableButtonFactory variables,
            ConfigContext model, JreSearchPage searchPage)
    {
        Window window = (Window)SwingUtilities.getAncestorOfClass(java.awt.Window.class, parent);
        if (window instanceof FrameworkFrame)
            return new SearchSequenceDialog((FrameworkFrame)window, keyPrefix, variables, model, searchPage);
        else
            return new SearchSequenceDialog((FrameworkDialog)window, keyPrefix, variables, model, searchPage);
    }

    public SearchSequenceDialog(FrameworkFrame parent, String keyPrefix, VariableButtonFactory variables,
            ConfigContext model, JreSearchPage searchPage)
    {
        super(parent, variables, model);
        initialize(keyPrefix, searchPage);
    }

    public SearchSequenceDialog(FrameworkDialog parent, String keyPrefix, VariableButtonFactory variables,
            ConfigContext model, JreSearchPage searchPage)
    {
        super(parent, variables, model);
        initialize(keyPrefix, searchPage);
    }

    @Override
    protected EntryType[] getEntryTypes()
    {
        return SearchEntryType.values();
    }

    /**
     * The search page passed at construction, so every call yields the same instance.
     */
    public JreSearchPage getSearchPage()
    {
        return this.searchPage;
    }

    @Override
    protected String getTitle()
    {
        return "Define Search Sequence Entry";
    }

    @Override
    protected int getPreferredHeight()
    {
        return PREFERRED_HEIGHT;
    }

    @Override
    protected String getStorageKey()
    {
        // The storage key is the caller's prefix followed by "searchSequence". For example, prefix
        // "launcher." gives "launcher.searchSequence".
        return this.keyPrefix + SEQUENCE_KEY;
    }

    /**
     * Both fields are stored before initComponents so that anything built there already sees them.
     * Both constructors call this after the superclass constructor.
     */
    private void initialize(String keyPrefix, JreSearchPage searchPage)
    {
        this.keyPrefix = keyPrefix;
        this.searchPage = searchPage;
        initComponents();
    }
}
