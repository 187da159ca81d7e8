package com.welneria.framework.gui;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the framework's icons from the class path (com/welneria/framework/gui/images).
 */
public class IconLoader {

	public static final Icon LEAF_ICON = loadIcon("tree_leaf_16.png");
	public static final Icon OPEN_ICON = loadIcon("tree_open_16.png");
	public static final Icon CLOSED_ICON = loadIcon("tree_closed_16.png");

	/**
	 * A missing image gives an empty 16x16 icon and a message on stderr.
	 */
	public static Icon loadIcon(String fileName) {
		URL url = IconLoader.class.getResource("images/" + fileName);
		if (url == null) {
			System.err.println("Could not load image: " + fileName);
			return new EmptyIcon(16, 16);
		}
		return new ImageIcon(url);
	}

	public static Icon getIcon(String fileName) {
		return loadIcon(fileName);
	}
}
