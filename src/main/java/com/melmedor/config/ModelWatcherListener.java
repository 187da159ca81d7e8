package com.melmedor.config;

/**
 * Told when the watched document is replaced or its dirty flag changes.
 */
public interface ModelWatcherListener {

  void modelWatcherChanged(ModelWatcherEvent event);
}
