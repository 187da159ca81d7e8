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
     * The suffix appended to the help key prefix.
     */
    private static final String SEQUENCE_KEY = "searchSequence";

    private static final int PREFERRED_HEIGHT = 500;


    private String keyPrefix;
    private JreSearchPage sequence;


    /**
     * Picks the constructor by the nearest Window ancestor of parent. A FrameOwner window gets the
     * frame constructor, and any other window is cast to DialogOwner.
     */
    public static SearchSequenceDialog create(JComponent parent, String helpKeyPrefix, VariableButtonFactory settings,
            ConfigContext model, JreSearchPage selector)
    {
        Window window = (Window)SwingUtilities.getAncestorOfClass(java.awt.Window.class, parent);
        if (window instanceof FrameworkFrame)
            return new SearchSequenceDialog((FrameworkFrame)window, helpKeyPrefix, settings, model, selector);
        else
            return new SearchSequenceDialog((FrameworkDialog)window, helpKeyPrefix, settings, model, selector);
    }

    public SearchSequenceDialog(FrameworkFrame parent, String helpKeyPrefix, VariableButtonFactory settings,
            ConfigContext model, JreSearchPage selector)
    {
        super(parent, settings, model);
        initialize(helpKeyPrefix, selector);
    }

    public SearchSequenceDialog(FrameworkDialog parent, String helpKeyPrefix, VariableButtonFactory settings,
            ConfigContext model, JreSearchPage selector)
    {
        super(parent, settings, model);
        initialize(helpKeyPrefix, selector);
    }

    @Override
    protected EntryType[] getEntryTypes()
    {
        return SearchEntryType.values();
    }

    /**
     * Despite its name this creates nothing. It returns the selector passed at construction, so
     * every call yields the same instance.
     */
    public JreSearchPage createTypeSelector()
    {
        return this.sequence;
    }

    @Override
    protected String getTitle()
    {
        return "Define Search Sequence Entry";
    }

    @Override
    protected int getSortOrder()
    {
        return PREFERRED_HEIGHT;
    }

    @Override
    protected String getStorageKey()
    {
        // The help key is the caller's prefix followed by "searchSequence". For example, prefix
        // "launcher." gives "launcher.searchSequence".
        return this.keyPrefix + SEQUENCE_KEY;
    }

    /**
     * Both fields are stored before initComponents so that anything built there already sees them.
     * Both constructors call this after the superclass constructor.
     */
    private void initialize(String helpKeyPrefix, JreSearchPage selector)
    {
        this.keyPrefix = helpKeyPrefix;
        this.sequence = selector;
        initComponents();
    }
}
