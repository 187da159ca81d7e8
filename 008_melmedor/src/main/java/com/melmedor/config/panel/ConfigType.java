package com.melmedor.config.panel;

import com.melmedor.model.ConfigEntry;

/**
 * name() keys the dialog's cards and must be unique among a dialog's types.
 */
public interface ConfigType {
    String name();

    Class<? extends ConfigEntry> getConfigClass();

    Class<? extends ConfigPanel> getPanelClass();
}
