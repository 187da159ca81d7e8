package com.welneria.framework.gui;

import javax.swing.Icon;

/**
 * An icon drawn for the current theme. Under the light IntelliJ look and feel only these icons get
 * a disabled variant of their own.
 */
public interface ThemedIcon extends Icon {
}
