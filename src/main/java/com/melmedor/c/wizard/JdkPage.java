/*
 * Wizard page for the JRE requirements in the project's JavaConfig: minimum and maximum version,
 * whether beta VMs are allowed, and whether only JDKs qualify. onShow loads the fields and
 * registers the page as a listener on the config, so changes to the minVersion property made
 * elsewhere update the field. saveFields stores the trimmed values. validatePage checks the
 * minimum version (required), the maximum version (optional) and then the order of the two,
 * stopping at the first failure.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.VersionField;
import com.welneria.framework.util.VersionUtil;
import com.melmedor.GuiHelper;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.config.JavaConfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class JdkPage extends WizardPage implements PropertyChangeListener
{
    private static final String CLASS_NAME = JdkPage.class.getName();

    private static final String PAGE_KEY = "melmedor.wizard.jdk";

    private VersionField minVersionField;
    private VersionField maxVersionField;
    private JCheckBox allowBetaCheck;
    private JCheckBox jdkOnlyCheck;

    public JdkPage(ConfigWizard wizard)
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
    protected String getTitle()
    {
        return "Configure JRE";
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only minVersion is tracked; the new value is cast to String, and every other property is
        // ignored.
        if (evt.getPropertyName().equals("minVersion"))
        {
            minVersionField.setText((String) evt.getNewValue());
        }
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        JavaConfig jdk = getProject().getJavaConfig();
        // Removing before adding keeps one registration however often the page is shown.
        jdk.removePropertyChangeListener(this);
        jdk.addPropertyChangeListener(this);
        minVersionField.setText(jdk.getMinVersion(false));
        maxVersionField.setText(jdk.getMaxVersion(false));
        allowBetaCheck.setSelected(jdk.isAllowBetaVM());
        jdkOnlyCheck.setSelected(jdk.isJdkOnly());
    }

    @Override
    protected void saveFields()
    {
        super.onShow();
        JavaConfig jdk = getProject().getJavaConfig();
        jdk.setMinVersion(minVersionField.getText().trim());
        jdk.setMaxVersion(maxVersionField.getText().trim());
        jdk.setAllowBetaVM(allowBetaCheck.isSelected());
        jdk.setJdkOnly(jdkOnlyCheck.isSelected());
    }

    @Override
    public boolean validatePage()
    {
        // Short-circuits, so only the first failing check shows its message. The order check runs
        // only when both values are well formed.
        return validateVersion(true, minVersionField, "minimum version for the JRE/JDK") &&
                validateVersion(false, maxVersionField, "maximum version for the JRE/JDK") &&
                checkVersionOrder();
    }

    private boolean checkVersionOrder()
    {
        // VersionUtil decides the range on the untrimmed field text. On failure the page is shown
        // first so that focusing the minimum field takes effect.
        if (!VersionUtil.isValidRange(minVersionField.getText(), maxVersionField.getText()))
        {
            showPage("jre");
            GuiHelper.showMessage(getOwnerWindow(), "Version mismatch", "The minimum version must be lower than the maximum version.", JOptionPane.ERROR_MESSAGE);
            minVersionField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void createComponents()
    {
        super.createComponents();

        maxVersionField = new VersionField(10);
        // Dots and underscores are both accepted because validateVersion splits on either one.
        maxVersionField.setAllowDots(true);
        maxVersionField.setAllowUnderscores(true);
        minVersionField = new VersionField(10);
        minVersionField.setAllowDots(true);
        minVersionField.setAllowUnderscores(true);

        allowBetaCheck = new JCheckBox("Allow JREs with a beta version number");
        jdkOnlyCheck = new JCheckBox("Only allow JDKs and no JREs");
    }

    @Override
    protected JPanel buildPanel()
    {
        // Two columns; each version row uses split so its example hint sits right after the field.
        JPanel panel = new JPanel(new MigLayout("insets 0", "[][grow]", "[]para[][]unrel[][]para[]"));
        MultiLineLabel label = new MultiLineLabel("Please define the minimum version requirements for the JRE that your application will be started with.");
        panel.add(label, "growx, spanx");
        panel.add(new JLabel("Minimum version:"));
        panel.add(minVersionField, "split");
        JLabel minVersionExample = new JLabel("(e.g. 1.7)");
        panel.add(minVersionExample, "gapleft 10");
        panel.add(new JLabel("Maximum version:"), "newline");
        panel.add(maxVersionField, "split");
        JLabel maxVersionExample = new JLabel("(e.g. 1.8 or empty)");
        panel.add(maxVersionExample, "gapleft 10");
        panel.add(allowBetaCheck, "newline, spanx");
        panel.add(jdkOnlyCheck, "spanx");

        panel.add(createHelpButton("jre"));

        return panel;
    }

    private boolean validateVersion(boolean required, JTextField field, String name)
    {
        // Only the minimum is required. An empty optional field yields no tokens and passes.
        if (required && !checkNotEmpty("jre", field, name))
        {
            return false;
        }
        // For example, "1.8.0_45" splits into 1, 8, 0 and 45, all of which parse. "1.8-ea" fails
        // on the token "8-ea", and so does a token beyond int range such as 99999999999.
        StringTokenizer st = new StringTokenizer(field.getText().trim(), "._");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            try
            {
                //noinspection ResultOfMethodCallIgnored
                Integer.parseInt(token);
            }
            catch (NumberFormatException e)
            {
                GuiHelper.showMessage(getOwnerWindow(), "Invalid version", "Invalid version number for "
                        + name + ".", JOptionPane.ERROR_MESSAGE);
                field.requestFocus();
                return false;
            }
        }
        return true;
    }


}
