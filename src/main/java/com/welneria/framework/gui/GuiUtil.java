package com.welneria.framework.gui;

import com.welneria.framework.gui.chooser.ChooserFilter;
import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.welneria.framework.gui.chooser.FileChooser;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Static helpers for choosing files, building panels and handling colours and icons.
 */
public class GuiUtil {

  /**
   * A blank 16x16 icon that keeps list and table cells aligned.
   */
  public static final Icon ICON_EMPTY = new EmptyIcon(16, 16);

  private GuiUtil() {
  }

  public static JButton createBrowseButton() {
    return GuiFactory.createBrowseButton();
  }

  /**
   * Shows a directory chooser, the given one or a new one when it is null, starting at the given
   * directory. Returns the chosen directory, or null when the dialog was cancelled.
   */
  public static File chooseFile(Component parent, File directory, String title, ChooserFilter<?> chooser) {
    ChooserFilter<?> dialog = chooser != null ? chooser : DirectoryChooser.create();
    dialog.parent(parent).directory(directory).title(title);
    return dialog.showDialog() ? dialog.getSelectedFile() : null;
  }

  /**
   * Shows a file chooser, the given one or a new one when it is null, that offers the files with
   * the given extensions. Returns the chosen file, or null when the dialog was cancelled.
   */
  public static File chooseFileWithExtensions(Component parent, File directory, String title, String[] extensions,
                                              String description, FileChooser chooser) {
    FileChooser dialog = chooser != null ? chooser : FileChooser.create();
    dialog.parent(parent).directory(directory).title(title).filter(new ExtensionFilter(extensions, description));
    return dialog.showDialog() ? dialog.getSelectedFile() : null;
  }

  /**
   * A titled section holding a wrapping HTML description; the caller adds its controls below.
   */
  public static JPanel createSectionPanel(String title, String html) {
    JPanel panel = new ContentPanel();
    panel.setBorder(BorderFactory.createTitledBorder(title));
    panel.setLayout(new MigLayout("insets 0, wrap", "[grow]"));
    panel.add(new HtmlLabel(html), "growx");
    return panel;
  }

  /**
   * The items as an HTML bullet list (without the leading &lt;html&gt;), for tool tips.
   */
  public static String htmlList(String... items) {
    StringBuilder html = new StringBuilder("<ul>");
    for (String item : items) {
      html.append("<li>").append(item).append("</li>");
    }
    return html.append("</ul>").toString();
  }

  /**
   * Loads one of the framework's own icons from com/welneria/framework/gui/images; a missing image
   * gives a blank 16x16 icon and a message on standard error.
   */
  public static Icon loadIcon(String name) {
    URL url = GuiUtil.class.getResource("images/" + name);
    if (url == null) {
      System.err.println("Could not load image: " + name);
      return new EmptyIcon(16, 16);
    }
    return new ImageIcon(url);
  }

  /**
   * Gives a small button beside a list or field the same size treatment as other buttons, see
   * {@link ButtonHelper#prepare(JButton)}.
   */
  public static void configureButton(JButton button) {
    ButtonHelper.prepare(button);
  }

  /**
   * Reads a colour written by formatColor, "red,green,blue" with values 0 to 255. Text that does
   * not have this form gives black.
   */
  public static Color parseColor(String text) {
    if (text != null) {
      String[] parts = text.trim().split("\\s*,\\s*");
      if (parts.length == 3) {
        try {
          return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (IllegalArgumentException e) {
          // not a colour, falls through to black
        }
      }
    }
    return Color.BLACK;
  }

  public static String formatColor(Color color) {
    return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
  }

  /**
   * Shows the label in a smaller font, for a label inside a row of fields such as "X =".
   */
  public static JComponent makeSubLabel(JLabel label) {
    label.setFont(label.getFont().deriveFont(label.getFont().getSize2D() - 1f));
    return label;
  }
}
