package com.welneria.framework.select;

import java.util.Collection;

/**
 * Supplies the names a {@link SelectionDialog} offers.
 */
public interface SelectionSource {

  Collection<String> collectNames();
}
