package com.melmedor.config;

import com.melmedor.config.model.FontSettings;

import org.jdom2.Element;

/**
 * What the launcher needs to know about the VM and its windows: the tray icon, compressed
 * pointers, the fonts of titles and messages, and the Java version range, which is the one of the
 * project's Java invocation, raised to the lowest version the launcher supports.
 */
public class VmSettings extends ConfigElement {

  public static final String ELEMENT = "vm";
  public static final String TRAY_ICON_KEY = "trayIcon";
  public static final String COMPRESSED_POINTERS_KEY = "compressedPointers";

  private boolean trayIconEnabled;
  private boolean compressedPointersRequired;
  private final FontSettings titleFont;
  private final FontSettings messageFont;

  public VmSettings(ConfigDocument projectContext) {
    super(projectContext);
    titleFont = new FontSettings(projectContext, "titleFont");
    messageFont = new FontSettings(projectContext, "messageFont");
  }

  public boolean isTrayIconEnabled() {
    return trayIconEnabled;
  }

  public boolean isCompressedPointersRequired() {
    return compressedPointersRequired;
  }

  public FontSettings getTitleFont() {
    return titleFont;
  }

  public FontSettings getMessageFont() {
    return messageFont;
  }

  private JavaConfig getJavaConfig() {
    return ((ProjectConfig) getProjectContext()).getJavaConfig();
  }

  public String getMinVersion() {
    return getJavaConfig().getMinVersionOrDefault();
  }

  public String getMaxVersion() {
    return getJavaConfig().getMaxVersionOrDefault();
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    writeBoolean(element, TRAY_ICON_KEY, trayIconEnabled);
    writeBoolean(element, COMPRESSED_POINTERS_KEY, compressedPointersRequired);
    titleFont.writeXML(element);
    messageFont.writeXML(element);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    if (element == null) return;
    trayIconEnabled = readBoolean(element, TRAY_ICON_KEY, trayIconEnabled);
    compressedPointersRequired = readBoolean(element, COMPRESSED_POINTERS_KEY, compressedPointersRequired);
    titleFont.readXML(element);
    messageFont.readXML(element);
  }
}
