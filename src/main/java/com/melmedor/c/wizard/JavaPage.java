/*
 * Wizard page for the Java invocation held in the project's JavaConfig: main class, VM parameters,
 * arguments, VM passthrough, version-specific JRE entries, and either the class path or the module
 * path. onShow copies the config into the fields and decides which path list is active. saveFields
 * writes the fields back, sending the path items to the list that matches the active panel.
 * validatePage requires a non-empty path (unless isClassPathRequired says otherwise) and a main
 * class. Subclasses can change the resolver, the directory-variable name and the path requirement
 * through protected hooks, and can delay initialize through the protected constructor.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.classpath.ClassPath;
import com.welneria.framework.classpath.MainClassEntry;
import com.welneria.framework.gui.GuiFactory;
import com.welneria.framework.gui.HintLabel;
import com.welneria.framework.gui.text.VariableTextField;
import com.melmedor.GuiHelper;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.artifact.entry.PathEntryPanel;
import com.melmedor.artifact.entry.ClassPathEntryPanel;
import com.melmedor.artifact.entry.ModulePathEntryPanel;
import com.melmedor.config.MainMode;
import com.melmedor.wizard.classpath.MainClassDialog;
import com.melmedor.c.c.versionparams.VersionParamsDialog;
import com.melmedor.config.LaunchSettings;
import com.melmedor.config.JavaConfig;
import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.model.elements.ClassPathResolver;
import com.melmedor.config.model.JavaOption;
import com.melmedor.model.elements.WizardClassPathResolver;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class JavaPage extends WizardPage
{
    private static final String CLASS_NAME = JavaPage.class.getName();
    private static final String PAGE_KEY = "melmedor.wizard.java";
    /**
     * Returned by getDialogKeyPrefix and passed on when the main class dialog is created.
     */
    private static final String DIALOG_KEY_PREFIX = "melmedor.wizard.dialogs.";

    private JTextField mainClassField;
    private JButton mainClassBrowseButton;
    private MainClassDialog mainClassChooser;

    private JTextField vmParamsField;
    private JButton versionSpecificButton;

    /**
     * Copy of the JRE entries taken in onShow and after the version dialog is accepted; saveFields
     * writes it back to the JRE settings.
     */
    private java.util.List<JavaOption> jreSelection;

    private JTextField argumentsField;

    private JCheckBox passthroughCheck;

    /**
     * Points to whichever of classPathList and modulePathList is active. Validation, browsing,
     * saving and both listeners all go through this reference.
     */
    private PathEntryPanel classPathPanel;
    /**
     * The class path and module path lists, one shown in the cards as the project's main mode
     * says; classPathPanel is the one shown.
     */
    private ClassPathEntryPanel classPathList;
    private ModulePathEntryPanel modulePathList;
    private JPanel pathCards;
    private JLabel pathLabel;

    /**
     * Built once in createComponents through the overridable createClassPathLookup.
     */
    private ClassPathResolver classPathLookup;
    /**
     * Created lazily and rebuilt whenever the owner window changes.
     */
    private VersionParamsDialog vmParamsDialog;

    public JavaPage(ConfigWizard wizard)
    {
        this(wizard, true);
    }

    /**
     * When createComponents is false, initialize is not called here and is left to the caller.
     */
    protected JavaPage(ConfigWizard wizard, boolean createComponents)
    {
        super(wizard, CLASS_NAME);
        if (createComponents)
        {
            initialize();
        }
    }

    @Override
    public String getKey()
    {
        return PAGE_KEY;
    }

    public String getDialogKeyPrefix()
    {
        return DIALOG_KEY_PREFIX;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        if (source == mainClassBrowseButton)
        {
            chooseMainClass();
        }
        else if (source == versionSpecificButton)
        {
            editVersionSpecific();
        }
        else
        {
            super.actionPerformed(event);
        }
    }

    @Override
    public boolean validatePage()
    {
        // Validation can run while another page is showing. In that case this page is brought up
        // before the warning, so the list that receives focus is visible.
        String backPage = "java";
        // Checks the active list only. A subclass that returns false from isClassPathRequired lets
        // an empty path through.
        if (classPathPanel.size() == 0 && isClassPathRequired())
        {
            if (!isShowing())
            {
                showPage(backPage);
            }
            GuiHelper.showMessage(getOwnerWindow(), "Empty classpath", "Please add at least one class path entry.", JOptionPane.WARNING_MESSAGE);
            classPathPanel.focusList();
            return false;
        }
        // The main class field must also be non-empty; checkNotEmpty gets the same page name to
        // return to.
        return checkNotEmpty(backPage, mainClassField, "main class of your application");
    }

    protected boolean isClassPathRequired()
    {
        return true;
    }

    @Override
    protected String getTitle()
    {
        return "Configure Java invocation";
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        final JavaConfig config = getConfig();
        // The launcher runs either the class path or, in module mode, the module path.
        boolean module = config.getMainMode() == MainMode.MODULE;
        // Must be set before the list and panel lines below, because they and saveFields go
        // through classPathPanel. The label text and card name follow the same flag.
        classPathPanel = module ? modulePathList : classPathList;
        pathLabel.setText(module ? "Module path:" : "Class path:");
        ((CardLayout) pathCards.getLayout()).show(pathCards, module ? "module" : "class");
        jreSelection = config.getJreSettings().getEntries(true);
        mainClassField.setText(config.getMainClass(false));
        vmParamsField.setText(config.getVmParameters(false));
        argumentsField.setText(config.getArguments(false));
        passthroughCheck.setSelected(config.isAllowVMPassthrough());
        // Chosen by the same flag as the panel, so saveFields later writes the panel's items back
        // to this same list.
        final ClassPathConfig list = module ? config.getModulePath() : config.getClassPath();
        classPathPanel.setItems(list.getEntries(false));
        final LaunchSettings exeConfig = getProject().getLaunchSettings();
        // The directory entry types of the entry dialog are enabled only while the packaging mode
        // is 1. The packaging mode listener below keeps this in step.
        classPathPanel.setDirectoryTypesEnabled(exeConfig.getPackagingMode() == LaunchSettings.PACKAGING_FILES);
        // Keeps the table in step when the config list's elements change elsewhere. The listener
        // reads classPathPanel when an event fires, not when it was registered.
        list.addPropertyChangeListener("elements", new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                classPathPanel.setItems(list.getEntries(false));
            }
        });
        exeConfig.addPropertyChangeListener(LaunchSettings.PACKAGING_MODE_KEY, new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The new value is cast to Integer, so the packaging mode property must be fired
                // with Integer values.
                classPathPanel.setDirectoryTypesEnabled(((Integer)evt.getNewValue()) == LaunchSettings.PACKAGING_FILES);
            }
        });
    }

    private JavaConfig getConfig()
    {
        return getProject().getJavaConfig();
    }

    @Override
    protected void saveFields()
    {
        super.saveFields();
        JavaConfig config = getConfig();
        // All text values are trimmed before they are stored.
        config.setMainClass(mainClassField.getText().trim());
        config.setVmParameters(vmParamsField.getText().trim());
        config.setArguments(argumentsField.getText().trim());
        config.setAllowVMPassthrough(passthroughCheck.isSelected());
        config.getJreSettings().setEntries(jreSelection);

        // Identity with modulePathList picks the target list, matching the choice made in onShow.
        classPathPanel.copyItemsTo((classPathPanel == modulePathList ? config.getModulePath() : config.getClassPath()).getEntries(false));

    }

    @Override
    protected void createComponents()
    {
        super.createComponents();
        mainClassField = new VariableTextField();
        // Client-property flags read by VariableTextField. The main class field enables installer
        // runtime variables but not launcher runtime ones, unlike the VM parameter and argument
        // fields.
        mainClassField.putClientProperty("showInstallerRuntimeVariables", Boolean.TRUE);
        mainClassField.putClientProperty("showI18nVariables", Boolean.FALSE);
        mainClassBrowseButton = GuiFactory.createBrowseButton();

        vmParamsField = new VariableTextField();
        vmParamsField.putClientProperty("showLauncherRuntimeVariables", Boolean.TRUE);
        vmParamsField.putClientProperty("showInstallerRuntimeVariables", Boolean.TRUE);
        vmParamsField.putClientProperty("showI18nVariables", Boolean.FALSE);

        versionSpecificButton = new JButton("Configure Version-Specific VM Parameters");

        argumentsField = new VariableTextField();
        argumentsField.putClientProperty("showInstallerRuntimeVariables", Boolean.TRUE);
        argumentsField.putClientProperty("showLauncherRuntimeVariables", Boolean.TRUE);
        argumentsField.putClientProperty("showI18nVariables", Boolean.FALSE);

        passthroughCheck = new JCheckBox("Allow VM passthrough parameters (e.g. -J-Xmx256m)");

        // The class path list is active until onShow switches it. Both lists are added as cards
        // under the names "class" and "module", which onShow uses.
        classPathPanel = classPathList = new ClassPathEntryPanel(this);
        modulePathList = new ModulePathEntryPanel(this);
        pathCards = new JPanel(new CardLayout());
        pathCards.add(classPathList.getComponent(), "class");
        pathCards.add(modulePathList.getComponent(), "module");
        classPathLookup = createClassPathLookup();
    }

    @Override
    protected void addListeners()
    {
        super.addListeners();
        mainClassBrowseButton.addActionListener(this);
        versionSpecificButton.addActionListener(this);

    }

    @Override
    protected JPanel buildPanel()
    {
        JPanel panel = new JPanel(new MigLayout("insets 0", "[][grow]"));

        panel.add(new JLabel("VM Parameters:"));
        panel.add(getWizard().wrapTextField(vmParamsField), "growx, split");
        // Built from getExeDirVariable, so a subclass that overrides that method also changes the
        // hint text.
        panel.add(new HintLabel("Quote parameters with spaces like \"-Dappdir=${" + getExeDirVariable() + "}\""));
        panel.add(passthroughCheck, "newline, skip");
        panel.add(versionSpecificButton, "newline, skip");
        // Kept in a field so that onShow can switch the label between class path and module path.
        panel.add(pathLabel = new JLabel("Class path:"), "newline");
        // The path cards span both columns and take the extra space.
        panel.add(pathCards, "newline, spanx, push, grow");
        panel.add(new JLabel("Main class:"), "newline unrel");
        panel.add(GuiFactory.createFieldWithButton(
                        getWizard().wrapTextField(mainClassField), mainClassBrowseButton),
                "growx");
        panel.add(new JLabel("Arguments:"), "newline");
        panel.add(getWizard().wrapTextField(argumentsField), "growx");
        panel.add(createHelpButton("java"), "newline para, spanx");

        return panel;
    }

    protected ClassPathResolver createClassPathLookup()
    {
         return new WizardClassPathResolver(getWizard());
    }

    protected String getExeDirVariable()
    {
        return "MELMEDOR_EXEDIR";
    }

    private void chooseMainClass()
    {
        // Resolves the panel's current items, not the saved config, so entries added but not yet
        // saved can still be browsed.
        ClassPath cp = classPathLookup.resolve(classPathPanel.getItemsCopy());
        if (cp.getEntries().size() == 0)
        {
            GuiHelper.showMessage(getOwnerWindow(), "Empty classpath", "Please configure your classpath first.", JOptionPane.WARNING_MESSAGE);
            classPathPanel.focusList();
            return;
        }
        // The dialog is reused across clicks unless its parent is no longer the owner window; in
        // that case it is disposed and rebuilt.
        if (mainClassChooser != null && mainClassChooser.getParentWindow() != getOwnerWindow())
        {
            mainClassChooser.dispose();
            mainClassChooser = null;
        }
        if (mainClassChooser == null)
        {
            mainClassChooser = MainClassDialog.create(getOwnerWindow(), getDialogKeyPrefix());
        }
        // A null result, when the dialog is closed without a choice, leaves the field unchanged.
        MainClassEntry selectedMc = mainClassChooser.chooseMainClass(cp);
        if (selectedMc != null) {
            mainClassField.setText(selectedMc.getClassName());
        }
    }

    private void editVersionSpecific()
    {
        // The same reuse rule as the main class dialog: a dialog tied to another window is
        // disposed before a new one is made.
        if (vmParamsDialog == null || vmParamsDialog.getOwner() != getOwnerWindow())
        {
            if (vmParamsDialog != null) vmParamsDialog.dispose();
            vmParamsDialog = new VersionParamsDialog(getOwnerWindow(), getKey(), null);
        }
        // Filled from the current JRE settings each time it opens, so edits discarded earlier do
        // not reappear.
        vmParamsDialog.setEntries(getConfig().getJreSettings());
        vmParamsDialog.setVisible(true);
        if (!vmParamsDialog.isCanceled())
        {
            vmParamsDialog.saveEntries();
            // Re-read after saveEntries, so a later saveFields writes the settings as the dialog
            // left them instead of the onShow copy.
            jreSelection = getConfig().getJreSettings().getEntries(true);
        }
    }

}
