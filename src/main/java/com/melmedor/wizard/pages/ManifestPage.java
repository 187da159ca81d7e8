/*
 * Lets the user pick the execution level and DPI awareness that go into the executable's manifest.
 * createComponents builds both choosers from every constant of the two enums, and buildPanel
 * places each one in its own section panel. onShow copies the project's current values into the
 * choosers, and saveFields writes the selections back into the same ExecutableInfo. The two
 * chooser fields are the only state the methods share, so onShow and saveFields depend on
 * createComponents having run first.
 */
package com.melmedor.wizard.pages;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.OptionChooser;
import com.melmedor.config.DpiAwareness;
import com.melmedor.config.ExecutionLevel;
import com.melmedor.config.ExecutableInfo;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ManifestPage extends WizardPage {
    /**
     * The fully qualified class name serves as the page's identifier passed to the superclass
     * constructor.
     */
    private static final String pageName = ManifestPage.class.getName();

    /**
     * Assigned in createComponents and dereferenced in onShow, saveFields and
     * createExecutionLevelPanel, so all of those need it to be non-null.
     */
    private OptionChooser<ExecutionLevel> executionLevelChooser;
    private OptionChooser<DpiAwareness> dpiAwarenessChooser;

    public ManifestPage(final ConfigWizard myWizard) {
        super(myWizard, pageName);
        initialize();
    }

    @Override
    protected String getTitle() {
        return "Configure options for the executable manifest";
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The settings object is fetched again on each call, so the choosers show the project's
        // values at the moment the page is shown.
        ExecutableInfo settings = getProject().getExecutableInfo();
        executionLevelChooser.setSelectedValue(settings.getExecutionLevel());
        dpiAwarenessChooser.setSelectedValue(settings.getDpiAwareness());
    }

    @Override
    protected void saveFields() {
        super.saveFields();
        ExecutableInfo settings = getProject().getExecutableInfo();
        settings.setExecutionLevel(executionLevelChooser.getSelectedValue());
        settings.setDpiAwareness(dpiAwarenessChooser.getSelectedValue());
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        // values() returns the constants in declaration order, so the chooser lists the options in
        // the order the enum declares them.
        executionLevelChooser = new OptionChooser<ExecutionLevel>(ExecutionLevel.values());
        dpiAwarenessChooser = new OptionChooser<DpiAwareness>(DpiAwareness.values());
    }

    @Override
    protected JPanel buildPanel() {
        // A single growing column with wrap puts each added component on its own row at full
        // width.
        JPanel result = new JPanel(new MigLayout("insets 0, wrap", "[grow]"));
        result.add(new MultiLineLabel("The manifest of a Windows executable is a static resource entry " +
                        "that can enable or disable certain features provided by the operating system."),
                "growx, wrap para");
        // The execution-level section gets "grow" and may stretch vertically too, while the DPI
        // section only stretches horizontally.
        result.add(createExecutionLevelPanel(), "grow");
        result.add(createDpiPanel(), "growx");
        return result;
    }

    private JPanel createExecutionLevelPanel() {
        // String concatenation calls toString on AS_INVOKER, so the hint names that constant the
        // same way the enum renders it.
        JPanel result = GuiUtil.createSectionPanel("Execution Level",
                "With the execution level, you can tell Windows what kind of rights are required for " +
                        "running the executable.<p>If unsure, choose \"" +
                        ExecutionLevel.AS_INVOKER + "\", this is the default mode for all executables.");
        // Replaces whatever layout createSectionPanel set, so the chooser's components stack in
        // one growing column.
        result.setLayout(new MigLayout("insets 0, wrap", "[grow]"));
        executionLevelChooser.addToPanel(result);
        return result;
    }

    private JPanel createDpiPanel() {
        JPanel result = GuiUtil.createSectionPanel("DPI Awareness",
                "For a launcher that is not high-DPI aware, the pixels in its GUI will be scaled up. This will " +
                        "generally look blurry, unless the scaling is set to a multiple of 100%.<p>If your application can deal " +
                        "with an arbitrary DPI scaling, you can enable the necessary manifest entry below.<p>If your " +
                        "launcher does not display a GUI, this setting is not relevant.");
        result.setLayout(new MigLayout("insets 0, wrap", "[grow]"));
        dpiAwarenessChooser.addToPanel(result);
        return result;
    }
}
