package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * A section that is a list of entries, each stored as one child element whose name tells the
 * entry's kind. Replacing the entries reports the property "elements".
 */
public abstract class ElementList<E extends ConfigElement> extends ConfigElement {

  public static final String ELEMENTS_PROPERTY = "elements";

  private final String elementName;
  private final List<E> entries = new ArrayList<>();

  protected ElementList(ConfigDocument projectContext, String elementName) {
    super(projectContext);
    this.elementName = elementName;
  }

  /**
   * The entries themselves; changes made to this list are not reported.
   */
  public List<E> getEntries() {
    return entries;
  }

  /**
   * A copy of the entries where copy is true, else the entries themselves.
   */
  public List<E> getEntries(boolean copy) {
    return copy ? new ArrayList<>(entries) : entries;
  }

  public void setEntries(List<? extends E> newEntries) {
    List<E> oldEntries = new ArrayList<>(entries);
    entries.clear();
    entries.addAll(newEntries);
    firePropertyChange(ELEMENTS_PROPERTY, oldEntries, new ArrayList<>(entries));
  }

  /**
   * A new entry of the kind the element name stands for, or null for a name that stands for none.
   */
  protected abstract E createEntry(String entryElementName);

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(elementName);
    for (E entry : entries) {
      entry.writeXML(element);
    }
    parent.addContent(element);
  }

  /**
   * Throws IllegalArgumentException for a child that stands for no kind of entry.
   */
  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(elementName);
    if (element == null) return;
    entries.clear();
    for (Element child : element.getChildren()) {
      E entry = createEntry(child.getName());
      if (entry == null) {
        throw new IllegalArgumentException("Unknown entry " + child.getName() + " in " + elementName + ".");
      }
      entry.readXML(child);
      entries.add(entry);
    }
  }
}
