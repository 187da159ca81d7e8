/*
 * Holds the launcher's options as an ordered "options" element of separators, toggles and choices,
 * which createEntry builds from each child's name during reading. Toggles and choices keep a text
 * value through TextEntry, and a toggle also keeps its selected state. A separator carries nothing
 * but its position among the others.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * The options the launcher offers: toggles (selected or not), choices and separators between
 * them.
 */
public class OptionList extends ElementList<ConfigElement> {

  public static final String ELEMENT = "options";

  public OptionList(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  @Override
  protected ConfigElement createEntry(String entryElementName) {
    // A name with no case gives null, and ElementList.readXML then throws
    // IllegalArgumentException.
    switch (entryElementName) {
      case Separator.ELEMENT: return new Separator(getProjectContext());
      case Toggle.ELEMENT: return new Toggle(getProjectContext());
      case Choice.ELEMENT: return new Choice(getProjectContext());
      default: return null;
    }
  }

  public static class Separator extends ConfigElement {
    public static final String ELEMENT = "separator";

    public Separator(ConfigDocument projectContext) {
      super(projectContext);
    }

    @Override
    public void writeXML(Element parent) {
      parent.addContent(new Element(ELEMENT));
    }

    /**
     * There is nothing to read, because a separator writes an empty element.
     */
    @Override
    public void readXML(Element element) {
    }
  }

  public static class Toggle extends TextEntry {
    public static final String ELEMENT = "toggle";
    public static final String SELECTED_KEY = "selected";

    private boolean selected;

    public Toggle(ConfigDocument projectContext) {
      super(projectContext, ELEMENT);
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      fireBooleanPropertyChange(SELECTED_KEY, this.selected, selected);
      this.selected = selected;
    }

    /**
     * createElement supplies the element with its value, and the selected state is added before
     * the element is attached to the parent.
     */
    @Override
    public void writeXML(Element parent) {
      Element element = createElement();
      writeBoolean(element, SELECTED_KEY, selected);
      parent.addContent(element);
    }

    @Override
    public void readXML(Element element) {
      // The value is read through TextEntry first, then the selected state from the same element.
      super.readXML(element);
      selected = readBoolean(element, SELECTED_KEY, selected);
    }
  }

  public static class Choice extends TextEntry {
    public static final String ELEMENT = "choice";

    public Choice(ConfigDocument projectContext) {
      super(projectContext, ELEMENT);
    }
  }
}
