/*
 * Subclass of the Alloy look and feel's theme. It overrides the theme's name and its three primary
 * and three secondary colors with fixed values.
 */
package com.welneria.framework.gui;

import javax.swing.plaf.ColorUIResource;

/**
 * Colors of the Alloy look and feel on Windows: the blue-gray of the Windows desktop.
 */
public class AlloyTheme extends com.incors.plaf.alloy.AlloyTheme {

	@Override
	public String getName() {
		return "Windows";
	}

	/**
	 * Each getter builds a new ColorUIResource from a 0xRRGGBB integer. The UIResource type lets a
	 * later look-and-feel update replace these colors.
	 */
	@Override
	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(0x0A246A);
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(0x3A6EA5);
	}

	@Override
	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(0xA6CAF0);
	}

	@Override
	protected ColorUIResource getSecondary1() {
		return new ColorUIResource(0x808080);
	}

	@Override
	protected ColorUIResource getSecondary2() {
		return new ColorUIResource(0xC0C0C0);
	}

	@Override
	protected ColorUIResource getSecondary3() {
		return new ColorUIResource(0xECE9D8);
	}
}
