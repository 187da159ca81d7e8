/*
 * Lets the user choose the preferred JVM type, which is stored as a plain string in the project's
 * Java configuration. onShow maps the stored string to a VmType through parseVmType, and
 * saveFields writes back the chosen constant's option value. Any string other than the client or
 * server key is shown as DEFAULT, so saving replaces such a value with DEFAULT's option value.
 */
package com.melmedor.wizard.pages;

import com.welneria.framework.gui.HtmlLabel;
import com.welneria.framework.gui.OptionChooser;
import com.welneria.framework.util.HasDescription;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.intellij.lang.annotations.Language;

public class VmTypePage extends WizardPage {
  private static final String pageName = VmTypePage.class.getName();
  /**
   * The keys are shared between parseVmType and the enum constants, so reading and writing use
   * identical strings. Being compile-time constants, they are also usable as switch case labels.
   */
  private static final String clientKey = "client";
  private static final String serverKey = "server";

  private OptionChooser<VmType> vmChooser;

  public VmTypePage(final ConfigWizard myWizard) {
    super(myWizard, pageName);
    initialize();
  }

  @Override
  protected String getTitle() {
    return "Choose the preferred VM";
  }

  @Override
  protected void onShow() {
    super.onShow();
    String vmValue = getProject().getJavaConfig().getPreferredVM();
    vmChooser.setSelectedValue(parseVmType(vmValue));
  }

  private VmType parseVmType(final String vmValue) {
    // Matching is exact and case-sensitive, so "Server" falls through to DEFAULT. A null value
    // throws NullPointerException, because a switch on a String dereferences it.
    switch (vmValue) {
      case clientKey:
        return VmType.CLIENT;
      case serverKey:
        return VmType.SERVER;
      default:
        return VmType.DEFAULT;
    }
  }

  @Override
  protected void saveFields() {
    super.saveFields();
    getProject().getJavaConfig().setPreferredVM(vmChooser.getSelectedValue().getOptionValue());
  }

  @Override
  protected void createComponents() {
    super.createComponents();
    vmChooser = new OptionChooser<VmType>(VmType.values());
  }

  @Override
  protected JPanel buildPanel() {
    JPanel result = new JPanel(new MigLayout("insets 0, wrap", "[grow]"));
    // The HTML from getExtraHtml is appended after the fixed explanation, inside the same label.
    result.add(new HtmlLabel("Choose the preferred JVM "
        + "for launching the application. This is not an absolute guarantee that "
        + "the selected JVM will actually be used and it does not cause an error if the"
        + " JVM is not available.<p>"
        + "This setting only influences the choice of the VM type after a JRE "
        + "has been selected according to the search sequence."
        + getExtraHtml()), "growx, wrap para");
    vmChooser.addToPanel(result);
    return result;
  }

  @Language("HTML")
  protected String getExtraHtml() {
    return "";
  }

  /**
   * Each constant carries three things: the text the chooser shows through toString, the string
   * stored in the configuration, and an HTML description exposed through HasDescription. DEFAULT's
   * description is null.
   */
  private enum VmType implements HasDescription {
    DEFAULT("Default VM", "", null),
    CLIENT("Client hotspot VM", clientKey, "This is equivalent to using the <tt>-client</tt> " +
        "option when invoking <tt>java</tt> from the command line"),
    SERVER("Server hotspot VM", serverKey, "This is equivalent to using the <tt>-server</tt> " +
        "option when invoking <tt>java</tt> from the command line");

    private String displayName;
    private String optionValue;
    @Language("HTML")
    private String description;

    VmType(String displayName, String optionValue, @Language("HTML") String description) {
      this.displayName = displayName;
      this.optionValue = optionValue;
      this.description = description;
    }

    @Override
    public String getDescription() {
      return description;
    }

    public String getOptionValue() {
      return optionValue;
    }

    @Override
    public String toString() {
      return displayName;
    }
  }
}
