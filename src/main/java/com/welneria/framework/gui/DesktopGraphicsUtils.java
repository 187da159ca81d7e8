package com.welneria.framework.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Questions about the installed look and feel, and colors and painting settings that follow it.
 */
public class DesktopGraphicsUtils {

	/**
	 * True when one of the IntelliJ look and feels is installed.
	 */
	public static boolean isIntelliJLaf() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		return laf != null && laf.getClass().getName().startsWith("com.intellij.");
	}

	/**
	 * True when the dark IntelliJ look and feel (Darcula) is installed.
	 */
	public static boolean isDarcula() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		return laf != null && laf.getClass().getName().endsWith(".DarculaLaf");
	}

	/**
	 * True when panels are darker than their text, as in Darcula.
	 */
	public static boolean isDarkTheme() {
		Color background = getPanelBackground();
		Color foreground = UIManager.getColor("Label.foreground");
		return background != null && foreground != null && brightness(background) < brightness(foreground);
	}

	/**
	 * True when the look and feel has a color for enabled spinner buttons, which then also marks
	 * selected buttons.
	 */
	public static boolean useSpinnerButtonSelection() {
		return UIManager.getColor("Spinner.darcula.enabledButtonColor") != null;
	}

	public static Color getPanelBackground() {
		return UIManager.getColor("Panel.background");
	}

	/**
	 * The text color of the look and feel with the given alpha (0-255), for borders drawn over any
	 * background.
	 */
	public static Color getBorderColor(int alpha) {
		Color color = UIManager.getColor("Label.foreground");
		if (color == null) {
			color = Color.BLACK;
		}
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	public static void applyAntiAliasing(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	private static int brightness(Color color) {
		return color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114;
	}
}
