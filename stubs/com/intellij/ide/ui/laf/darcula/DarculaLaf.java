// Stand-in for the IntelliJ Darcula look and feel (outside code no registry serves): a plain
// Metal look and feel with dark colors, and a provider for disabled icons.
package com.intellij.ide.ui.laf.darcula;

import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.function.BiFunction;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class DarculaLaf extends MetalLookAndFeel {

  private BiFunction<Icon, Component, Icon> disabledIconProvider;

  public DarculaLaf() {
    setCurrentTheme(createTheme());
  }

  protected DefaultMetalTheme createTheme() {
    return new Theme(new Color(0x3C3F41), new Color(0xBBBBBB), new Color(0x4B6EAF), new Color(0x5E6060));
  }

  @Override
  public String getName() {
    return "Darcula";
  }

  @Override
  public String getID() {
    return getName();
  }

  @Override
  public String getDescription() {
    return "IntelliJ Darcula look and feel (stand-in)";
  }

  /**
   * Only these five keys are added over Metal's defaults in this stub, unlike IntelliJ's Darcula,
   * which loads its full set of UI defaults from its own properties files.
   */
  @Override
  public UIDefaults getDefaults() {
    UIDefaults defaults = super.getDefaults();
    Theme theme = (Theme)getCurrentTheme();
    defaults.put("Component.borderColor", new ColorUIResource(theme.outline));
    defaults.put("Spinner.darcula.enabledButtonColor", new ColorUIResource(theme.selection));
    defaults.put("PopupMenu.translucentBackground", new ColorUIResource(theme.background));
    defaults.put("Separator.foreground", new ColorUIResource(theme.outline));
    defaults.put("List.selectionBackground", new ColorUIResource(theme.selection));
    return defaults;
  }

  /**
   * The provider's icon is used for a disabled component; where it gives null, the look and feel
   * makes its own.
   */
  public void setDisabledIconProvider(BiFunction<Icon, Component, Icon> provider) {
    disabledIconProvider = provider;
  }

  @Override
  public Icon getDisabledIcon(JComponent component, Icon icon) {
    Icon disabledIcon = disabledIconProvider == null ? null : disabledIconProvider.apply(icon, component);
    return disabledIcon != null ? disabledIcon : super.getDisabledIcon(component, icon);
  }

  /**
   * A Metal theme from four colors: background, text, selection and outline.
   */
  protected static class Theme extends DefaultMetalTheme {
    final Color background;
    final Color text;
    final Color selection;
    final Color outline;

    public Theme(Color background, Color text, Color selection, Color outline) {
      this.background = background;
      this.text = text;
      this.selection = selection;
      this.outline = outline;
    }

    @Override
    public String getName() {
      return "IntelliJ";
    }

    @Override
    protected ColorUIResource getPrimary1() {
      return new ColorUIResource(outline);
    }

    @Override
    protected ColorUIResource getPrimary2() {
      return new ColorUIResource(selection);
    }

    @Override
    protected ColorUIResource getPrimary3() {
      return new ColorUIResource(selection);
    }

    @Override
    protected ColorUIResource getSecondary1() {
      return new ColorUIResource(outline);
    }

    @Override
    protected ColorUIResource getSecondary2() {
      return new ColorUIResource(outline);
    }

    @Override
    protected ColorUIResource getSecondary3() {
      return new ColorUIResource(background);
    }

    @Override
    protected ColorUIResource getBlack() {
      return new ColorUIResource(text);
    }

    @Override
    protected ColorUIResource getWhite() {
      return new ColorUIResource(background.getRed() < 128 ? background.brighter() : Color.WHITE);
    }

    @Override
    public ColorUIResource getControlTextColor() {
      return new ColorUIResource(text);
    }

    @Override
    public ColorUIResource getSystemTextColor() {
      return new ColorUIResource(text);
    }

    @Override
    public ColorUIResource getUserTextColor() {
      return new ColorUIResource(text);
    }

    @Override
    public ColorUIResource getMenuForeground() {
      return new ColorUIResource(text);
    }

    @Override
    public ColorUIResource getHighlightedTextColor() {
      return new ColorUIResource(Color.WHITE);
    }

    @Override
    public ColorUIResource getMenuSelectedForeground() {
      return new ColorUIResource(Color.WHITE);
    }

    /**
     * Plain text in the system font, where it was read, instead of Metal's bold font.
     */
    private FontUIResource getTextFont() {
      Font font = UIUtil.getSystemFont();
      return new FontUIResource(font != null ? font.deriveFont(Font.PLAIN) : new Font(Font.DIALOG, Font.PLAIN, 12));
    }

    @Override
    public FontUIResource getControlTextFont() {
      return getTextFont();
    }

    @Override
    public FontUIResource getSystemTextFont() {
      return getTextFont();
    }

    @Override
    public FontUIResource getUserTextFont() {
      return getTextFont();
    }

    @Override
    public FontUIResource getMenuTextFont() {
      return getTextFont();
    }
  }
}
