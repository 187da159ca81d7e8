package com.melmedor.config.jre;

/**
 * An entry that a list may hold only once.
 */
public interface SingleInstanceEntry {
}
