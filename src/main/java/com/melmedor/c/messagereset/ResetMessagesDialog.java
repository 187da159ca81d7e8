/*
 * Asks the user to confirm before all message rows go back to their defaults. The constructor
 * stores the owner window and the wizard before calling init(). The table model is a
 * MessageTableModel built from that same owner and wizard, and confirmReset passes on the answer
 * from a yes/no dialog.
 */
package com.melmedor.c.messagereset;

import com.welneria.framework.gui.YesNo;
import com.welneria.framework.gui.table.OverrideTableModel;
import com.welneria.framework.gui.table.TableResetDialog;
import com.melmedor.GuiHelper;
import com.melmedor.wizard.ConfigWizard;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Dialog for resetting messages to their default values.
 */
public class ResetMessagesDialog
    extends TableResetDialog
{
    private Window owner;
    private ConfigWizard wizard;


    public ResetMessagesDialog(Window owner, ConfigWizard wizard)
    {
        this.owner = owner;
        this.wizard = wizard;

        // Runs after both fields are assigned, because createTableModel passes them to the
        // MessageTableModel it builds.
        init();
    }


    @Override
    protected boolean confirmReset()
    {
        // The reset proceeds only when the chosen option reports isYes; the NO choice stops
        // it.
        YesNo choice = GuiHelper.showChoiceDialog(this.owner, "Confirm reset",
                "Really reset all messages to default?", YesNo.YES, YesNo.NO, JOptionPane.QUESTION_MESSAGE);
        return choice.isYes();
    }

    protected MessageTableModel createMessageTable()
    {
        return new MessageTableModel(this.owner, this.wizard);
    }

    @Override
    protected OverrideTableModel createTableModel()
    {
        return createMessageTable();
    }
}
