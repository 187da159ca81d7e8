package com.melmedor.c.searchsequence;

import com.welneria.framework.gui.DialogOwner;
import com.welneria.framework.gui.FrameOwner;
import com.melmedor.config.ConfigContext;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.panels.EntryType;
import com.melmedor.config.panels.EntryTypePanel;
import com.melmedor.wizard.runtime.TypeSelector;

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
    private TypeSelector sequence;


    /**
     * Picks the constructor by the nearest Window ancestor of parent. A FrameOwner window gets the
     * frame constructor, and any other window is cast to DialogOwner.
     */
    public static SearchSequenceDialog create(JComponent parent, String helpKeyPrefix, VariableButtonFactory settings,
            ConfigContext model, TypeSelector selector)
    {
        Window window = (Window)SwingUtilities.getAncestorOfClass(java.awt.Window.class, parent);
        if (window instanceof FrameOwner)
            return new SearchSequenceDialog((FrameOwner)window, helpKeyPrefix, settings, model, selector);
        else
            return new SearchSequenceDialog((DialogOwner)window, helpKeyPrefix, settings, model, selector);
    }

    public SearchSequenceDialog(FrameOwner parent, String helpKeyPrefix, VariableButtonFactory settings,
            ConfigContext model, TypeSelector selector)
    {
        super(parent, settings, model);
        initialize(helpKeyPrefix, selector);
    }

    public SearchSequenceDialog(DialogOwner parent, String helpKeyPrefix, VariableButtonFactory settings,
            ConfigContext model, TypeSelector selector)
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
    public TypeSelector createTypeSelector()
    {
        return this.sequence;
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
    protected String getConfigKey()
    {
        // The help key is the caller's prefix followed by "searchSequence". For example, prefix
        // "launcher." gives "launcher.searchSequence".
        return this.keyPrefix + SEQUENCE_KEY;
    }

    /**
     * Both fields are stored before initComponents so that anything built there already sees them.
     * Both constructors call this after the superclass constructor.
     */
    private void initialize(String helpKeyPrefix, TypeSelector selector)
    {
        this.keyPrefix = helpKeyPrefix;
        this.sequence = selector;
        initComponents();
    }
}
