package com.melmedor.config;

import java.util.EventObject;

/**
 * The document a ModelWatcher watches, the one it watched before (null when only the dirty flag
 * changed) and the dirty flag.
 */
public class ModelWatcherEvent extends EventObject {

  private final ConfigDocument model;
  private final ConfigDocument oldModel;
  private final boolean dirty;

  public ModelWatcherEvent(Object source, ConfigDocument model, ConfigDocument oldModel, boolean dirty) {
    super(source);
    this.model = model;
    this.oldModel = oldModel;
    this.dirty = dirty;
  }

  public ConfigDocument getModel() {
    return model;
  }

  public boolean isDirty() {
    return dirty;
  }
}
