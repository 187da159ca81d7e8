// Stand-in for the Alloy look and feel's theme type (outside code no registry serves): a Metal
// theme.
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.DefaultMetalTheme;

public abstract class AlloyTheme extends DefaultMetalTheme {
}
