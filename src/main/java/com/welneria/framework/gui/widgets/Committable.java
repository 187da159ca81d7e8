package com.welneria.framework.gui.widgets;

/**
 * A component that may hold input not yet written to its model.
 */
public interface Committable {
    void commit();
}
