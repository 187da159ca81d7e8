/*
 * Holds the id of the language for the launcher's messages, starting at LanguageManager's default
 * id. The setter fires a change event and then stores the new id. readXML passes the current id as
 * the fallback, and getLanguage resolves the id through the LanguageManager singleton on every
 * call.
 */
package com.melmedor.config;

import org.jdom2.Element;

/**
 * The language of the launcher's messages.
 */
public class LanguageSettings extends ConfigElement {

  public static final String ELEMENT = "language";
  public static final String ID_KEY = "id";

  private String languageId = LanguageManager.DEFAULT_LANGUAGE_ID;

  public LanguageSettings(ConfigDocument projectContext) {
    super(projectContext);
  }

  public String getLanguageId() {
    return languageId;
  }

  public void setLanguageId(String languageId) {
    // The event carries the old id, so it has to fire before the field is overwritten.
    fireStringPropertyChange(ID_KEY, this.languageId, languageId);
    this.languageId = languageId;
  }

  /**
   * The language among the installed message sets; the default language for an id that has none.
   */
  public LanguageManager.Language getLanguage() {
    return LanguageManager.getInstance().getLanguage(languageId);
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    writeString(element, ID_KEY, languageId);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    // A project without a language element keeps the current id, which is the default for a fresh
    // object.
    if (element == null) return;
    languageId = readString(element, ID_KEY, languageId);
  }
}
