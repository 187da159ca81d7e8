/*
 * A detail panel for entry types that need no input: it only shows a message, load, save and clear
 * do nothing, and validation always passes, so OK always closes the dialog. createConfig is left
 * to subclasses.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.InfoArea;
import com.melmedor.config.ConfigElement;

import net.miginfocom.swing.MigLayout;

import org.jetbrains.annotations.NotNull;

public abstract class MessagePanel extends ConfigDetailPanel
{
  private String message;

  protected MessagePanel(String message)
  {
    this.message = message;
  }

  @Override
  public void buildUi(@NotNull EntryTypeDialog dialog) {
    setLayout(new MigLayout("insets 0, wrap", "[grow]", "[grow]"));
    // The small width constraint, together with grow, lets the message area fill the cell rather
    // than set the panel's width.
    add(new InfoArea(this.message), "grow, w 100");
  }

  @Override
  public void loadConfig(@NotNull ConfigElement config)
  {
  }

  @Override
  public void clear()
  {
  }

  @Override
  public void saveConfig(@NotNull ConfigElement config)
  {
  }

  @Override
  public boolean validateInput()
  {
    return true;
  }
}
