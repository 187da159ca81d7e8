package com.welneria.framework.gui;

/**
 * The blank icon that keeps menu item texts aligned; menu UIs may draw a check mark in its place.
 */
public class EmptyMenuIcon extends EmptyIcon {

	public EmptyMenuIcon() {
		super(16, 16);
	}
}
