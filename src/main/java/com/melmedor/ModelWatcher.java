/*
 * Tracks one ConfigDocument and turns any of its property changes into a dirty flag. Registered
 * listeners get a ModelWatcherEvent whenever the model is replaced or the flag flips.
 */
package com.melmedor;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ModelWatcherEvent;
import com.melmedor.config.ModelWatcherListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

public class ModelWatcher implements PropertyChangeListener {
  private ConfigDocument model;
  /**
   * A set, so a listener added twice is registered once, and the order in which listeners are
   * notified is not defined.
   */
  private Set<ModelWatcherListener> listeners = new HashSet<ModelWatcherListener>();
  private boolean dirty = false;

  public ConfigDocument getModel() {
    return model;
  }

  /**
   * Detaches from the old model first, so its later changes no longer mark this watcher dirty. If
   * the flag was set, clearing it fires an extra event first, carrying the new model and no old
   * model. The final event then carries both the new and the old model.
   */
  public void setModel(ConfigDocument model) {
    if (this.model != null)
      this.model.removePropertyChangeListener(this);
    ConfigDocument oldModel = this.model;
    this.model = model;
    setDirty(false);
    model.addPropertyChangeListener(this);
    fireModelChanged(oldModel);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    setDirty(true);
  }

  /**
   * Notifies only when the value actually changes, so repeated edits to an already dirty model
   * send no further events.
   */
  public void setDirty(boolean dirty) {
    boolean isNotification = (this.dirty != dirty);
    this.dirty = dirty;
    if (isNotification)
      fireModelChanged(null);
  }

  public boolean isDirty() {
    return dirty;
  }

  public void addListener(ModelWatcherListener listener) {
    listeners.add(listener);
  }

  public void removeListener(ModelWatcherListener listener) {
    listeners.remove(listener);
  }

  private void fireModelChanged(ConfigDocument oldModel) {
    ModelWatcherEvent event = new ModelWatcherEvent(this, model, oldModel, dirty);
    for (ModelWatcherListener modelWatcherListener : listeners) {
      modelWatcherListener.modelWatcherChanged(event);
    }
  }
}
