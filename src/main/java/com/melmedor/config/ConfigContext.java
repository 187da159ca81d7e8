package com.melmedor.config;

/**
 * Whatever holds the document that is being edited (the wizard), for editors that create
 * elements of it.
 */
public interface ConfigContext {

  ConfigDocument getDocument();
}
