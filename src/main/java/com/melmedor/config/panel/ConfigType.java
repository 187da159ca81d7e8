package com.melmedor.config.panel;

import com.melmedor.config.ConfigElement;

/**
 * getId() keys the dialog's cards and must be unique among a dialog's types.
 */
public interface ConfigType {
    String getId();

    Class<? extends ConfigElement> getConfigClass();

    Class<? extends ConfigPanel> getPanelClass();
}
