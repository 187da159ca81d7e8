package com.melmedor.wizard;

import com.welneria.framework.FrameworkSetup;
import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.welneria.framework.gui.chooser.FileChooser;
import com.melmedor.GuiBootstrap;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ProjectConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

/**
 * One page of the wizard: a title, the page's own panel and the Back/Next/Cancel/Help buttons.
 * Subclasses create their components, lay them out in buildPanel, load the project's values in
 * onShow and write them back in saveFields; validatePage guards Next.
 */
public abstract class WizardPage extends JPanel implements ActionListener {

  protected static final Icon arrowIcon = UIManager.getIcon("Table.descendingSortIcon");

  private final ConfigWizard wizard;
  private final String className;

  protected JButton backButton;
  protected JButton nextButton;
  protected JButton cancelButton;
  protected JButton helpButton;

  protected WizardPage(ConfigWizard wizard, String className) {
    super(new BorderLayout());
    this.wizard = wizard;
    this.className = className;
  }

  /**
   * Called once from the subclass constructor, after its fields are set.
   */
  protected void initialize() {
    createComponents();
    addListeners();
    JLabel titleLabel = new JLabel(getTitle());
    titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, titleLabel.getFont().getSize2D() + 4f));
    titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    add(titleLabel, BorderLayout.NORTH);
    JPanel content = buildPanel();
    content.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    JScrollPane scrollPane = new JScrollPane(new ViewportWidthPanel(content));
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    add(scrollPane, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new MigLayout("insets 10", "[]push[][][]"));
    buttons.add(helpButton);
    buttons.add(backButton);
    buttons.add(nextButton);
    buttons.add(cancelButton);
    add(buttons, BorderLayout.SOUTH);
  }

  /**
   * The page's key, by default its class name.
   */
  public String getKey() {
    return className;
  }

  protected abstract String getTitle();

  protected abstract JPanel buildPanel();

  protected void createComponents() {
    backButton = new JButton("< Back");
    nextButton = new JButton("Next >");
    cancelButton = new JButton("Cancel");
    helpButton = new JButton("Help", GuiBootstrap.helpIcon);
  }

  protected void addListeners() {
    backButton.addActionListener(this);
    nextButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == nextButton) {
      wizard.next();
    } else if (source == backButton) {
      wizard.back();
    } else if (source == cancelButton) {
      wizard.exit();
    } else if (source == helpButton) {
      GuiBootstrap.showHelp(wizard.getHelpTopic(this));
    }
  }

  /**
   * Called each time the page is shown; loads the project's values into the fields.
   */
  protected void onShow() {
  }

  /**
   * Called when the project changed outside the page.
   */
  public void onRefresh() {
  }

  /**
   * Called when the page is left; writes the fields into the project.
   */
  protected void saveFields() {
  }

  public boolean validatePage() {
    return true;
  }

  /**
   * A panel with a titled border for one group of fields.
   */
  protected JPanel createSection(String title, LayoutManager layout) {
    JPanel panel = new JPanel(layout);
    panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                                                       BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    return panel;
  }

  protected JComponent createHelpButton(String topic) {
    return FrameworkSetup.getProvider().createHelpButton(topic);
  }

  protected void showPage(String name) {
    wizard.showPage(name);
  }

  /**
   * Shows "Please enter the …" and focuses the field where it is empty.
   */
  protected boolean checkNotEmpty(String helpTopic, JTextField field, String what) {
    if (field.getText().trim().length() == 0) {
      GuiBootstrap.showMessage(getOwnerWindow(), "Missing entry", "Please enter the " + what + ".",
                               JOptionPane.ERROR_MESSAGE);
      field.requestFocus();
      return false;
    }
    return true;
  }

  public ConfigWizard getWizard() {
    return wizard;
  }

  public ConfigWizard getMainFrame() {
    return wizard;
  }

  public ProjectConfig getProject() {
    return wizard.getProject();
  }

  public Window getOwnerWindow() {
    return wizard;
  }

  /**
   * The folder relative paths of the project are resolved against: the project file's folder.
   */
  public File getBaseDirectory() {
    File file = getProject().getFile();
    return file == null ? new File(System.getProperty("user.dir")) : file.getParentFile();
  }

  private static File lastDirectory;

  /**
   * The folder a page's file chooser starts in: the one last chosen, else the project's folder.
   */
  protected File getChooserDirectory() {
    return lastDirectory != null ? lastDirectory : getBaseDirectory();
  }

  protected void setChooserDirectory(File directory) {
    lastDirectory = directory;
  }

  /**
   * Holds a page's panel in its scroll pane at the width of the view, so that wrapping texts wrap
   * instead of widening the page; it scrolls only vertically.
   */
  private static class ViewportWidthPanel extends JPanel implements Scrollable {
    ViewportWidthPanel(JPanel content) {
      super(new BorderLayout());
      add(content, BorderLayout.CENTER);
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
      return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
      return 16;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
      return visibleRect.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
      return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
      return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
    }
  }

  private FileChooser archiveChooser;
  private DirectoryChooser directoryChooser;

  /**
   * The file chooser that the page's entry dialogs share, so that it reopens in the folder it was
   * left in; created on the first call with create set, null before.
   */
  public FileChooser getArchiveChooser(boolean create) {
    if (archiveChooser == null && create) archiveChooser = FileChooser.create();
    return archiveChooser;
  }

  /**
   * The directory chooser that the page's entry dialogs share, as getArchiveChooser.
   */
  public DirectoryChooser getDirectoryChooser(boolean create) {
    if (directoryChooser == null && create) directoryChooser = DirectoryChooser.create();
    return directoryChooser;
  }

  /**
   * The page's directory chooser (getDirectoryChooser) under the name the native library list
   * asks for it.
   */
  protected DirectoryChooser findDirectoryChooser(boolean create) {
    return getDirectoryChooser(create);
  }

  /**
   * The page's file chooser (getArchiveChooser), as findDirectoryChooser.
   */
  protected FileChooser findFileChooser(boolean create) {
    return getArchiveChooser(create);
  }

  /**
   * Remembers the folder of the last file or directory chosen for the project's entries.
   */
  protected void setLastDirectory(File directory) {
    MelmeDorApplication.getInstance().setLastDirectory(directory, getProject());
  }

  protected File getLastDirectory() {
    return MelmeDorApplication.getInstance().getLastDirectory(getProject());
  }
}
