/*
 * Installs a Swing look and feel by class name, then adjusts UI defaults when an IntelliJ-based
 * look and feel is active. setLookAndFeel tries the requested class and falls back to the system
 * look and feel on any exception. Class names containing "intellij" go through initIntelliJ, which
 * opens Swing packages, sets the system look and feel and registers a LafManagerImpl before the
 * LafManager switches to the class; other names are instantiated reflectively and tuned by
 * customizeLookAndFeel. installDarculaDefaults then writes UIManager entries for icons, menus,
 * tables, borders and UI delegate classes.
 */
package com.welneria.framework.gui;

import com.welneria.framework.gui.laf.DarculaExComboBoxUI;
import com.welneria.framework.gui.laf.IntelliJAutoFilterTableHeaderUI;
import com.welneria.framework.gui.laf.IntelliJCellStyleTableHeaderUI;
import com.welneria.framework.gui.laf.IntelliJEditableTableHeaderUI;
import com.welneria.framework.gui.laf.IntelliJGroupTableHeaderUI;
import com.welneria.framework.gui.laf.IntelliJNestedTableHeaderUI;
import com.welneria.framework.gui.laf.IntelliJRadioButtonMenuItemUI;
import com.welneria.framework.gui.laf.IntelliJSortableTableHeaderUI;
import com.welneria.framework.gui.laf.MacIntelliJExComboBoxUI;
import com.welneria.framework.gui.laf.WinIntelliJExComboBoxUI;
import com.welneria.framework.gui.laf.RadioButtonMenuItemIcon;
import com.welneria.framework.util.Reflections;
import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.install4j.api.Util;
import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.LafManagerImpl;
import com.intellij.ide.ui.laf.darcula.DarculaLaf;
import com.intellij.ide.ui.laf.darcula.DarculaTableHeaderBorder;
import com.intellij.ide.ui.laf.darcula.DarculaUIUtil;
import com.intellij.ide.ui.laf.darcula.ui.DarculaMenuBarUI;
import com.intellij.ide.ui.laf.darcula.ui.DarculaMenuItemBorder;
import com.intellij.ide.ui.laf.darcula.ui.DarculaPopupMenuBorder;
import com.intellij.ide.ui.laf.intellij.WinIntelliJPopupBorder;
import com.intellij.openapi.application.Application;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicMenuItemUI;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jetbrains.annotations.NotNull;

public class LookAndFeelInstaller {


	/**
	 * On failure the stack trace is printed and the system look and feel is tried instead; a
	 * failure of that retry is swallowed, leaving whatever the partial install set up.
	 */
	public static void setLookAndFeel(String lafClassName) {
		try {
			installLookAndFeel(lafClassName);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				installLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception ignored) {
			}
		}
	}

	private static void installLookAndFeel(String lafClassName) throws Exception {
		// The match is case sensitive, so a class name containing "IntelliJ" in mixed case takes
		// the reflective branch below.
		if (lafClassName.contains("intellij")) {
			initIntelliJ();
			LafManager.getInstance().setCurrentLookAndFeel(new UIManager.LookAndFeelInfo("IntelliJ Laf", lafClassName));
		} else {
			// Class.newInstance needs an accessible no-argument constructor; any failure here
			// propagates to setLookAndFeel, which then falls back.
			LookAndFeel lookAndFeel = (LookAndFeel) Class.forName(lafClassName).newInstance();
			customizeLookAndFeel(lookAndFeel);
			UIManager.setLookAndFeel(lookAndFeel);
		}
		// Runs after both branches, but changes nothing unless DesktopGraphicsUtils reports an
		// IntelliJ look and feel.
		installDarculaDefaults();
	}

	/**
	 * Failures to open packages or to set the system look and feel are printed and ignored; only
	 * reflective failures while creating the LafManagerImpl reach the caller. The manager is built
	 * through its declared no-argument constructor made accessible.
	 */
	private static void initIntelliJ() throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		try {
			Class lafClass = UIManager.class;
			Reflections.openPackage(lafClass, "javax.swing.plaf.basic");
			Reflections.openPackage(lafClass, "javax.swing.text.html");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			UIManager.setLookAndFeel(UIUtil.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		UIUtil.initSystemFontData();
		Constructor c = LafManagerImpl.class.getDeclaredConstructor();
		c.setAccessible(true);
		Application.setLafManager((LafManager) c.newInstance());
	}

	/**
	 * On Windows a custom AlloyTheme is passed as the base of DefaultAlloyTheme, elsewhere null
	 * is. For Windows-named look and feels the static radio button menu item icon in
	 * WindowsIconFactory is replaced reflectively, and any failure there is silently ignored.
	 */
	public static void customizeLookAndFeel(LookAndFeel laf) {
		if (laf instanceof AlloyLookAndFeel) {
			AlloyLookAndFeel alloyLAF = (AlloyLookAndFeel) laf;
			AlloyTheme theme = null;
			if (Util.isWindows()) {
				theme = new AlloyTheme();
			}
			alloyLAF.setTheme(new DefaultAlloyTheme(theme), false);
		} else if (laf.getClass().getName().toLowerCase().contains("windows")) {
			try {
				Field f = Class.forName("com.sun.java.swing.plaf.windows.WindowsIconFactory")
						.getDeclaredField("radioButtonMenuItemIcon");
				Reflections.makeAccessible(f);
				f.set(null, new RadioButtonMenuItemIcon());
			} catch (Exception e) {
			}
		} else if (laf.getClass() == MetalLookAndFeel.class) {
			// Reached only for exactly MetalLookAndFeel; subclasses keep their current theme.
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
		}
	}

	private static void installDarculaDefaults() {
		if (DesktopGraphicsUtils.isIntelliJLaf()) {
			if (DesktopGraphicsUtils.useSpinnerButtonSelection()) {
				UIManager.put("JButton.intellij.selectionBackground", UIManager.getColor("Spinner.darcula.enabledButtonColor"));
			}
			if (!Util.isMacOS()) {
				UIManager.put("MenuBarUI", DarculaMenuBarUI.class.getName());
			}
			final boolean dark = DesktopGraphicsUtils.isDarcula();
			// Cache keyed by the original icon, so each icon gets one disabled version, built with
			// the component of the first request.
			Map<Icon, Icon> disabledIcons = new HashMap<>();
			((DarculaLaf) UIManager.getLookAndFeel()).setDisabledIconProvider((icon, component) -> {
				// Null icons always get null; in light themes only ThemedIcon instances go on to
				// get a disabled version, while dark themes handle every non-null icon.
				if ((!dark || icon == null) && !(icon instanceof ThemedIcon)) {
					return null;
				}
				// Icons with zero or negative width or height get no disabled version.
				if (icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
					return null;
				}
				return disabledIcons.computeIfAbsent(icon, icon1 -> DisabledIcons.createDisabledIcon(icon1, component, true));
			});
			UIManager.put("Tree.leafIcon", IconLoader.LEAF_ICON);
			UIManager.put("Tree.openIcon", IconLoader.OPEN_ICON);
			UIManager.put("Tree.closedIcon", IconLoader.CLOSED_ICON);
			// Radio button menu items take colors and font from plain menu items so both kinds
			// render alike.
			UIManager.put("RadioButtonMenuItem.background", UIManager.get("MenuItem.background"));
			UIManager.put("RadioButtonMenuItem.foreground", UIManager.get("MenuItem.foreground"));
			UIManager.put("RadioButtonMenuItem.font", UIManager.get("MenuItem.font"));
			UIManager.put("RadioButtonMenuItem.selectionBackground", UIManager.get("MenuItem.selectionBackground"));
			UIManager.put("RadioButtonMenuItem.selectionForeground", UIManager.get("MenuItem.selectionForeground"));
			UIManager.put("TextPane.background", UIManager.get("TextArea.background"));
			UIManager.put("TabbedPane.contentAreaColor", UIManager.get("Separator.foreground"));
			UIManager.put("TabbedPane.tabInsets", new InsetsUIResource(2, 9, 2, 9));
			UIManager.put("TabbedPane.opaque", Boolean.FALSE);
			UIManager.put("ToolBarButton.intellij.focusedBorderColor", DesktopGraphicsUtils.getBorderColor(0xA0));
			UIManager.put("ToolBarButton.intellij.pressedBorderColor", DesktopGraphicsUtils.getBorderColor(0xC8));
			// Plain menu items revert to the basic delegate, while radio button and check box menu
			// items share IntelliJRadioButtonMenuItemUI.
			UIManager.put("MenuItemUI", BasicMenuItemUI.class.getName());
			UIManager.put("RadioButtonMenuItemUI", IntelliJRadioButtonMenuItemUI.class.getName());
			UIManager.put("CheckBoxMenuItemUI", IntelliJRadioButtonMenuItemUI.class.getName());
			UIManager.put("RadioButtonMenuItem.border", new DarculaMenuItemBorder());
			UIManager.put("Tree.intellij.disableWideSelection", true);
			UIManager.put("TableHeader.intellij.noGradientPaint", true);
			UIManager.put("TableHeader.cellBorder", new DarculaTableHeaderBorder() {
				@Override
				public Insets getBorderInsets(Component c) {
					return JBUI.insets(1).asUIResource();
				}
			});

			// One LineBorder instance, colored from the outline color, is shared by the scroll
			// pane, table, JIDE scroll pane and titled border keys.
			LineBorder tableBorder = new LineBorder(DarculaUIUtil.getOutlineColor(true, false));
			UIManager.put("ScrollPane.border", tableBorder);
			UIManager.put("Table.scrollPaneBorder", tableBorder);
			UIManager.put("JideScrollPane.border", tableBorder);
			UIManager.put("TitledBorder.border", tableBorder);

			// Removed from the look and feel defaults table itself, so these check icons no longer
			// come from the look and feel.
			UIManager.getLookAndFeelDefaults().remove("RadioButtonMenuItem.checkIcon");
			UIManager.getLookAndFeelDefaults().remove("RadioButtonMenuItem.checkIconFactory");
			UIManager.getLookAndFeelDefaults().remove("MenuItem.checkIcon");
			UIManager.getLookAndFeelDefaults().remove("MenuItem.checkIconFactory");

			UIManager.put("PopupMenu.border", createPopupMenuBorder(dark));
			// Every menu item kind gets the same text offset of 28 so their text starts at a
			// common position.
			for (String prefix : Arrays.asList("MenuItem", "Menu", "CheckBoxMenuItem", "RadioButtonMenuItem")) {
				UIManager.put(prefix + ".minimumTextOffset", 28);
			}
			// A fresh LafManagerImpl is created reflectively to run updateUI; a failure is printed
			// and the table header and combo box delegates below are still registered.
			try {
				Constructor c = LafManagerImpl.class.getDeclaredConstructor();
				c.setAccessible(true);
				LafManagerImpl lafManager = (LafManagerImpl) c.newInstance();
				lafManager.updateUI();
			} catch (Exception e) {
				e.printStackTrace();
			}
			UIManager.put("AutoFilterTableHeaderUI", IntelliJAutoFilterTableHeaderUI.class.getName());
			UIManager.put("CellStyleTableHeaderUI", IntelliJCellStyleTableHeaderUI.class.getName());
			UIManager.put("EditableTableHeaderUI", IntelliJEditableTableHeaderUI.class.getName());
			UIManager.put("GroupTableHeaderUI", IntelliJGroupTableHeaderUI.class.getName());
			UIManager.put("NestedTableHeaderUI", IntelliJNestedTableHeaderUI.class.getName());
			UIManager.put("SortableTableHeaderUI", IntelliJSortableTableHeaderUI.class.getName());
			UIManager.put("ExComboBoxUI", getExComboBoxUIClass(dark).getName());
		}
	}

	/**
	 * Dark themes get the Darcula delegate; light themes get the Mac variant on macOS and the
	 * Windows variant on every other platform.
	 */
	private static Class getExComboBoxUIClass(boolean dark) {
		if (dark) {
			return DarculaExComboBoxUI.class;
		}
		if (Util.isMacOS()) {
			return MacIntelliJExComboBoxUI.class;
		} else {
			return WinIntelliJExComboBoxUI.class;
		}


	}

	@NotNull
	private static Border createPopupMenuBorder(boolean dark) {
		if (dark) {
			return new DarculaPopupMenuBorder() {
				@Override
				public Insets getBorderInsets(Component component) {
					return JBUI.insets(3).asUIResource();
				}

				@Override
				public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
					g.setColor(UIManager.getColor("PopupMenu.translucentBackground"));
					g.fillRect(0, 0, width, height);
					super.paintBorder(c, g, x, y, width, height);
				}

				@Override
				public boolean isBorderOpaque() {
					return true;
				}
			};
		} else if (Util.isWindows()) {
			return new WinIntelliJPopupBorder() {
				@Override
				public Insets getBorderInsets(Component component) {
					return JBUI.insets(3).asUIResource();
				}

				@Override
				public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
					g.setColor(UIManager.getColor("PopupMenu.translucentBackground"));
					g.fillRect(0, 0, width, height);
					super.paintBorder(c, g, x, y, width, height);
				}

				@Override
				public boolean isBorderOpaque() {
					return true;
				}
			};
		} else {
			return UIManager.getBorder("PopupMenu.border");
		}
	}
}
