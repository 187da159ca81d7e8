/*
 * Config panel that only shows a fixed message in an info area. It has no input, so reset, load
 * and save do nothing and isInputValid always returns true. Subclasses still supply createConfig.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.InfoArea;
import com.melmedor.config.ConfigElement;

import net.miginfocom.swing.MigLayout;

public abstract class MessagePanel extends ConfigPanel {
    private String message;

    protected MessagePanel(String message) {
        this.message = message;
    }

    @Override
    public void initUI(ConfigEditorDialog dialog) {
        setLayout(new MigLayout("wrap", "[grow]", "[grow]"));
        add(new InfoArea(message),
                "grow, w 100");
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isInputValid() {
        return true;
    }

    @Override
    public void load(ConfigElement config) {
    }

    @Override
    public void save(ConfigElement config) {
    }
}
