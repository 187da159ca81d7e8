/*
 * Detail panel that only shows a fixed description text; it has nothing to load, save or reset,
 * always accepts its input, and leaves createConfig to subclasses.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.InfoArea;
import com.melmedor.config.ConfigElement;

import net.miginfocom.swing.MigLayout;

public abstract class DescriptionPanel extends ConfigPanel {

  private String description;

  protected DescriptionPanel(String description) {
    this.description = description;
  }

  public void layoutPanel(EntryTypePanel entryPanel) {
    setLayout(new MigLayout("wrap", "[grow]", "[grow]"));
    add(new InfoArea(description), "grow");
  }

  public void load(ConfigElement entry) {
  }

  public void save(ConfigElement entry) {
  }

  public void reset() {
  }

  public boolean checkInput() {
    return true;
  }
}
