/*
 * Wizard page that turns a choice among three radio buttons into the preferred VM string stored in
 * the project's Java configuration. onShow reads the stored string and selects the matching
 * button. saveFields writes the string for the selected button back. The constructor passes the
 * page name to the base class and then calls initialize. createComponents builds the buttons and
 * buildPanel lays them out under an explanatory label.
 */
package com.melmedor.wizard.runtime;

import com.welneria.framework.gui.MultiLineLabel;
import com.melmedor.config.JavaConfig;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard step for the preferred VM type kept in JavaConfig: empty for the default, otherwise
 * "client" or "server".
 */
public class JvmTypePage extends WizardPage {
    private static final String pageName = JvmTypePage.class.getName();
    private static final String pageKey = "melmedor.wizard.jvmType";

    /**
     * These two strings are the exact values onShow compares against and saveFields stores, so
     * changing one also changes what is written to the configuration.
     */
    private static final String clientVmType = "client";
    private static final String serverVmType = "server";

    private JRadioButton defaultVmButton;
    private JRadioButton clientVmButton;
    private JRadioButton serverVmButton;
    /**
     * Putting the three buttons in one group means selecting one deselects the others, so
     * saveFields sees at most one selected button.
     */
    private ButtonGroup vmButtonGroup;

    public JvmTypePage(ConfigWizard exeWizard) {
        super(exeWizard, pageName);
        initialize();
    }

    @Override
    public String getKey() {
        return pageKey;
    }

    @Override
    protected String getTitle() {
        return "Choose the preferred VM";
    }

    @Override
    protected void onShow() {
        super.onShow();
        final String vmType = getProject().getJavaConfig().getPreferredVM();
        // An empty stored string selects the default button, "client" selects the client button
        // and "server" selects the server button.
        defaultVmButton.setSelected(vmType.length() == 0);
        clientVmButton.setSelected(vmType.equals(clientVmType));
        serverVmButton.setSelected(vmType.equals(serverVmType));

    }

    @Override
    protected void saveFields() {
        super.saveFields();
        final JavaConfig jvmConfig = getProject().getJavaConfig();
        // The branches are tried in order: client, then server, then default. If no button is
        // selected, none of them runs and the stored value keeps what it had.
        if (clientVmButton.isSelected()) {
            jvmConfig.setPreferredVM(clientVmType);
        } else if (serverVmButton.isSelected()) {
            jvmConfig.setPreferredVM(serverVmType);
        } else if (defaultVmButton.isSelected()) {
            jvmConfig.setPreferredVM("");
        }
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        defaultVmButton = new JRadioButton("Default VM");
        clientVmButton = new JRadioButton("Client hotspot VM");
        serverVmButton = new JRadioButton("Server hotspot VM");
        vmButtonGroup = new ButtonGroup();
        vmButtonGroup.add(defaultVmButton);
        vmButtonGroup.add(clientVmButton);
        vmButtonGroup.add(serverVmButton);
    }

    @Override
    protected JPanel buildPanel() {
        // There is one growing column and each component wraps, so the label and the three buttons
        // stack vertically; the buttons are indented by 10 through their own constraints.
        final JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]"));
        panel.add(new MultiLineLabel("Please choose the preferred JVM for launching the application. This is not an absolute guarantee that the selected JVM " +
                "will actually be used and it does not cause an error if the JVM is not available.\n"), "growx");
        panel.add(defaultVmButton, "gapleft 10");
        panel.add(clientVmButton, "gapleft 10");
        panel.add(serverVmButton, "gapleft 10");
        return panel;
    }
}
