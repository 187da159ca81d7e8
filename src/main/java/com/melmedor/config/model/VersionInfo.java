/*
 * Holds the settings of the executable's version info resource and stores them as attributes of
 * one "versionInfo" element. Reading takes the parent and looks up that child; if the child is
 * missing, every field keeps its value. The two strings can be read raw or with compiler variables
 * replaced, and each setter reports the change before storing it.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * The version info resource of the executable: whether it is included, the product version and
 * the company name.
 */
public class VersionInfo extends ConfigElement {

  public static final String ELEMENT = "versionInfo";
  /**
   * The enabled flag is stored under the attribute "include", not "enabled".
   */
  public static final String ENABLED_KEY = "include";
  public static final String PRODUCT_VERSION_KEY = "productVersion";
  public static final String COMPANY_NAME_KEY = "companyName";

  private boolean enabled;
  private String productVersion = "";
  private String companyName = "";

  public VersionInfo(ConfigDocument projectContext) {
    super(projectContext);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    // The change is reported under "include", the same key used in the XML.
    fireBooleanPropertyChange(ENABLED_KEY, this.enabled, enabled);
    this.enabled = enabled;
  }

  public String getProductVersion(boolean substituteCompilerVariables) {
    return replaceVariables(productVersion, substituteCompilerVariables);
  }

  public void setProductVersion(String productVersion) {
    fireStringPropertyChange(PRODUCT_VERSION_KEY, this.productVersion, productVersion);
    this.productVersion = productVersion;
  }

  public String getCompanyName(boolean substituteCompilerVariables) {
    return replaceVariables(companyName, substituteCompilerVariables);
  }

  public void setCompanyName(String companyName) {
    fireStringPropertyChange(COMPANY_NAME_KEY, this.companyName, companyName);
    this.companyName = companyName;
  }

  @Override
  public void writeXML(Element parent) {
    // The strings are written even when the resource is disabled, so they survive a save.
    Element element = new Element(ELEMENT);
    writeBoolean(element, ENABLED_KEY, enabled);
    writeString(element, PRODUCT_VERSION_KEY, productVersion);
    writeString(element, COMPANY_NAME_KEY, companyName);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    // A project without this element leaves a new instance disabled, with empty strings.
    if (element == null) return;
    enabled = readBoolean(element, ENABLED_KEY, enabled);
    productVersion = readString(element, PRODUCT_VERSION_KEY, productVersion);
    companyName = readString(element, COMPANY_NAME_KEY, companyName);
  }
}
