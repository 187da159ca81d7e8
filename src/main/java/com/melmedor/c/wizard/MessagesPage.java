/*
 * Wizard page for the language of the launcher's messages and for editing those messages in a
 * table. The combo's choice is stored in the project as a language code. Switching to another
 * language clears the project's customized message entries, after the user confirms if any exist,
 * and reloads the table from the new language's resource bundle. selectedLanguage holds the last
 * accepted choice, so that a refused change can put the combo back.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.gui.ComponentUtil;
import com.welneria.framework.gui.YesNo;
import com.melmedor.GuiHelper;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.c.messagereset.ResetMessagesDialog;
import com.melmedor.c.messagereset.MessageTableModel;
import com.melmedor.config.LanguageManager;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.config.model.LocalizedMessages;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class MessagesPage extends WizardPage
{
    private static final String CLASS_NAME = MessagesPage.class.getName();
    private static final String PAGE_KEY = "melmedor.wizard.messages";

    private JComboBox<LanguageManager.Language> languageCombo;
    private ResetMessagesDialog messagesPanel;
    /**
     * Last accepted language; null until onShow reads it from the project, and while null
     * loadMessages uses the default bundle.
     */
    private LanguageManager.Language selectedLanguage;


    public MessagesPage(ConfigWizard wizard)
    {
        super(wizard, CLASS_NAME);
        initialize();
    }

    @Override
    public String getKey()
    {
        return PAGE_KEY;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == languageCombo)
        {
            // confirmLanguageChange returns false both when the same language is reselected and
            // when the user declines. Either way the combo is reset to selectedLanguage and the
            // modified flag is left alone.
            if (!confirmLanguageChange())
            {
                languageCombo.setSelectedItem(selectedLanguage);
            }
            else
            {
                getWizard().setModified(true);

            }
        }
        else
        {
            super.actionPerformed(event);
        }
    }

    @Override
    protected String getTitle()
    {
        return "Configure messages of the executable";
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        ProjectConfig config = getProject();
        // The model receives the project before the messages are loaded into it.
        getMessagesModel().setProject(config);
        selectedLanguage = config.getApplicationSettings().getLanguageSettings().getLanguage();
        // The listener is detached while the combo is set from the project, so this programmatic
        // selection cannot reach confirmLanguageChange and clear the project's entries.
        languageCombo.removeActionListener(this);
        languageCombo.setSelectedItem(selectedLanguage);
        languageCombo.addActionListener(this);
        // The table is filled from the bundle of the project's language, which selectedLanguage
        // now holds.
        getMessagesModel().setMessages(loadMessages());
    }

    @Override
    protected void saveFields()
    {
        super.onShow();
        // Any cell edit still open in the table is ended before the language is stored.
        messagesPanel.stopEditing();
        // The cast relies on the combo holding only Language items, as createComponents sets it
        // up.
        getProject().getApplicationSettings().getLanguageSettings().setLanguageId(((LanguageManager.Language) languageCombo.getSelectedItem()).getCode());
    }

    @Override
    protected void createComponents()
    {
        super.createComponents();

        languageCombo = new JComboBox<LanguageManager.Language>(LanguageManager.getInstance().getLanguages());

        Dimension pref = languageCombo.getPreferredSize();
        // Widens the computed preferred size by 20 pixels.
        pref.width += 20;
        languageCombo.setPreferredSize(pref);

        ComponentUtil.configureComboBox(languageCombo);

        // The dialog class is used here as an embedded panel inside the page layout.
        messagesPanel = new ResetMessagesDialog(getOwnerWindow(), getWizard());
        // selectedLanguage is still null at this point, so the table starts from the default
        // bundle.
        getMessagesModel().setMessages(loadMessages());
    }

    @Override
    protected void addListeners()
    {
        super.addListeners();
        languageCombo.addActionListener(this);
    }

    @Override
    protected JPanel buildPanel()
    {
        JPanel panel = new JPanel(new MigLayout("insets 0", "[grow]", "[][grow][]"));

        panel.add(new JLabel("Language: "), "split");
        panel.add(languageCombo);

        panel.add(messagesPanel, "newline, grow");

        JLabel hint = new JLabel("Double-click on message column to edit a message.");
        panel.add(hint, "newline");

        return panel;
    }

    private boolean confirmLanguageChange()
    {
        LanguageManager.Language newLanguage = (LanguageManager.Language) languageCombo.getSelectedItem();
        // Identity comparison: reselecting the current language counts as no change.
        if (newLanguage == selectedLanguage)
        {
            return false;
        }
        LocalizedMessages messages = getProject().getLaunchSettings().getLocalizedMessages();
        // The user is asked only when the project has customized entries; with none, the switch
        // goes ahead silently.
        if (messages.getEntries().size() > 0)
        {
            // The popup is closed so that it does not stay open over the confirmation dialog.
            languageCombo.hidePopup();
            if (!GuiHelper.showChoiceDialog(getOwnerWindow(), "Confirm cancel", "All your changed messages will be lost. " +
                    "Continue?", YesNo.YES, YesNo.NO, JOptionPane.QUESTION_MESSAGE).isYes())
            {
                return false;
            }
        }
        // The project's custom entries are cleared only after consent. Then the new language is
        // accepted and the table is rebuilt from its bundle.
        messages.getEntries().clear();
        selectedLanguage = newLanguage;
        getMessagesModel().setMessages(loadMessages());
        return true;
    }

    private LocalizedMessages loadMessages()
    {
        // Builds a fresh message set with one MessageEntry per bundle key. ResourceBundle.getKeys
        // also yields keys from parent bundles, and the entries follow the enumeration order.
        LocalizedMessages config = new LocalizedMessages(null);
        List entries = config.getEntries();
        ResourceBundle bundle;
        if (selectedLanguage != null)
        {
            bundle = LanguageManager.getInstance().getBundle(selectedLanguage.getCode());
        }
        else
        {
            bundle = LanguageManager.getInstance().getDefaultBundle();
        }
        Enumeration keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            MessageEntry msg = new MessageEntry(null, null);
            msg.setKey(key);
            msg.setText(bundle.getString(key));
            entries.add(msg);
        }
        return config;
    }

    private MessageTableModel getMessagesModel()
    {
        // The cast relies on the dialog's table model being a MessageTableModel.
        return (MessageTableModel) messagesPanel.getTableModel();
    }
}
