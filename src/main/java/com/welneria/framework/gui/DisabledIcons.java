package com.welneria.framework.gui;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Makes the disabled variant of an icon.
 */
public class DisabledIcons {

	/**
	 * A gray copy of the icon as the component draws it; translucent draws it at half opacity, so
	 * that it recedes on dark backgrounds too.
	 */
	public static Icon createDisabledIcon(Icon icon, Component component, boolean translucent) {
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		icon.paintIcon(component, g, 0, 0);
		g.dispose();
		Image gray = GrayFilter.createDisabledImage(image);
		if (!translucent) {
			return new ImageIcon(gray);
		}
		BufferedImage faded = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		g = faded.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g.drawImage(gray, 0, 0, null);
		g.dispose();
		return new ImageIcon(faded);
	}
}
