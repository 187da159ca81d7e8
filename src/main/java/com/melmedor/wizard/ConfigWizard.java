package com.melmedor.wizard;

import com.welneria.framework.gui.FrameworkFrame;
import com.welneria.framework.gui.MainWindow;
import com.melmedor.GuiBootstrap;
import com.melmedor.MelmeDorApplication;
import com.melmedor.ModelWatcher;
import com.melmedor.ProgressReporter;
import com.melmedor.build.CompileException;
import com.melmedor.build.Compiler;
import com.melmedor.config.AppSettings;
import com.melmedor.config.ConfigContext;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigFiles;
import com.melmedor.config.ModelWatcherEvent;
import com.melmedor.config.ModelWatcherListener;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.VariableButtonFactory;
import com.melmedor.config.VariableEditorFactory;
import com.melmedor.editors.VariableButtonProvider;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

/**
 * The wizard window. It holds the project being edited and shows the wizard pages one at a time,
 * with the list of steps beside them. Next on the last page before the finish page compiles the
 * project.
 */
public class ConfigWizard extends FrameworkFrame
    implements VariableEditorFactory, VariableButtonProvider, VariableButtonFactory, ConfigContext, ModelWatcherListener {

  private final ModelWatcher modelWatcher = new ModelWatcher();
  private final Map<String, WizardPage> pages = new LinkedHashMap<>();
  private final CardLayout cardLayout = new CardLayout();
  private final JPanel cardPanel = new JPanel(cardLayout);
  private final DefaultListModel<String> stepListModel = new DefaultListModel<>();
  private final JList<String> stepList = new JList<>(stepListModel);
  private WizardPage currentPage;
  private com.melmedor.wizard.pages.WelcomePage welcomePage;

  public ConfigWizard() {
    super(MelmeDorApplication.appName);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    modelWatcher.addListener(this);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        exit();
      }
    });
  }

  /**
   * The pages in the order the user steps through them, each under the short name that pages
   * and help use for it.
   */
  protected void createPages() {
    welcomePage = new com.melmedor.wizard.pages.WelcomePage(this);
    addPage("welcome", "Welcome", welcomePage);
    addPage("versionInfo", "Version info", new com.melmedor.c.wizard.VersionInfoPage(this));
    addPage("architecture", "64-bit", new com.melmedor.wizard.pages.ArchitecturePage(this));
    addPage("manifest", "Manifest", new com.melmedor.wizard.pages.ManifestPage(this));
    addPage("java", "Java invocation", new com.melmedor.c.wizard.JavaPage(this));
    addPage("jre", "JRE", new com.melmedor.c.wizard.JdkPage(this));
    addPage("searchSequence", "Search sequence", new com.melmedor.wizard.pages.JreSearchPage(this));
    addPage("vmType", "Preferred VM", new com.melmedor.wizard.pages.VmTypePage(this));
    addPage("nativeLibs", "Native libraries", new com.melmedor.c.wizard.NativeLibPage(this));
    addPage("splash", "Splash screen", new com.melmedor.wizard.runtime.SplashScreenPage(this));
    addPage("splashText", "Splash text lines", new com.melmedor.wizard.runtime.SplashTextLinesPage(this));
    addPage("messages", "Messages", new com.melmedor.c.wizard.MessagesPage(this));
    addPage("finish", "Finished", new com.melmedor.c.wizard.FinishPage(this));
  }

  private void addPage(String name, String stepName, WizardPage page) {
    pages.put(name, page);
    cardPanel.add(page, name);
    stepListModel.addElement(stepName);
  }

  public ProjectConfig getProject() {
    return (ProjectConfig) modelWatcher.getModel();
  }

  /**
   * Replaces the project; the current page shows the new project's values.
   */
  public void setProject(ProjectConfig project) {
    modelWatcher.setModel(project);
    if (welcomePage != null) welcomePage.setCurrentFile(project.isNew() ? "" : project.getFileName());
    if (currentPage != null) {
      currentPage.onShow();
      for (WizardPage page : pages.values()) {
        page.onRefresh();
      }
    }
  }

  @Override
  public ConfigDocument getDocument() {
    return getProject();
  }

  public boolean isModified() {
    return modelWatcher.isDirty();
  }

  /**
   * Sets the modified flag; the title follows the project's file too, which a save may have changed.
   */
  public void setModified(boolean modified) {
    modelWatcher.setDirty(modified);
    updateTitle();
  }

  @Override
  public void modelWatcherChanged(ModelWatcherEvent event) {
    updateTitle();
  }

  private void updateTitle() {
    ProjectConfig project = getProject();
    String name = project == null || project.isNew() ? "new project" : project.getFile().getName();
    setTitle(MelmeDorApplication.appName + " - " + name + (isModified() ? " *" : ""));
  }

  public void open(Window owner, List<Image> icons) {
    if (icons != null) setIconImages(icons);
    createPages();
    stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    stepList.setEnabled(false);
    stepList.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JScrollPane stepPane = new JScrollPane(stepList);
    stepPane.setPreferredSize(new Dimension(180, 0));
    getContentPane().add(stepPane, BorderLayout.WEST);
    getContentPane().add(cardPanel, BorderLayout.CENTER);
    setSize(900, 650);
    setLocationRelativeTo(owner);
    MainWindow.setCurrent(this);
    showPage("welcome");
    updateTitle();
    setVisible(true);
  }

  /**
   * Shows the page with this short name (welcome, java, jre …) and loads its values.
   */
  public void showPage(String name) {
    WizardPage page = pages.get(name);
    if (page == null || page == currentPage) return;
    currentPage = page;
    cardLayout.show(cardPanel, name);
    stepList.setSelectedIndex(new ArrayList<>(pages.values()).indexOf(page));
    page.onShow();
  }

  public String getHelpTopic(WizardPage page) {
    for (Map.Entry<String, WizardPage> entry : pages.entrySet()) {
      if (entry.getValue() == page) return entry.getKey();
    }
    return null;
  }

  /**
   * Checks and saves the current page, then shows the next one. The step into the finish page
   * checks every page and compiles the project.
   */
  public void next() {
    if (!currentPage.validatePage()) return;
    currentPage.saveFields();
    List<String> names = new ArrayList<>(pages.keySet());
    int index = names.indexOf(getHelpTopic(currentPage));
    if (index + 1 >= names.size()) return;
    String nextName = names.get(index + 1);
    if (nextName.equals("finish")) {
      compile();
    } else {
      showPage(nextName);
    }
  }

  public void back() {
    currentPage.saveFields();
    List<String> names = new ArrayList<>(pages.keySet());
    int index = names.indexOf(getHelpTopic(currentPage));
    if (index > 0) showPage(names.get(index - 1));
  }

  /**
   * Ends the application after the user agreed to drop unsaved changes.
   */
  public void exit() {
    if (!confirmDiscardChanges()) return;
    MelmeDorApplication.getInstance().saveSettings();
    dispose();
    MainWindow.setCurrent(null);
    System.exit(0);
  }

  /**
   * True where there are no unsaved changes or the user agrees to drop them.
   */
  public boolean confirmDiscardChanges() {
    if (!isModified()) return true;
    return GuiBootstrap.showOptionDialog(this, "Unsaved changes",
        "The project has been modified. Do you want to discard your changes?", new String[]{"Discard", "Cancel"},
        JOptionPane.QUESTION_MESSAGE) == 0;
  }

  /**
   * Asked before the project is replaced by another one.
   */
  public boolean confirmClose() {
    return confirmDiscardChanges();
  }

  /**
   * Saves the project to its file, or to a file the user chooses where it has none yet.
   */
  public void saveProject() {
    ProjectConfig project = getProject();
    File file = project.isNew() ? ConfigFiles.saveConfigFile(this) : project.getFile();
    if (file == null) return;
    try {
      project.save(file);
      AppSettings.getInstance().addRecentFile(file.getPath());
      setModified(false);
    } catch (Exception e) {
      GuiBootstrap.showMessage(this, "Project file could not be saved", "Error saving " + file + "\n" + e.getMessage(),
                               JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Checks every page, then compiles the project while a progress dialog shows the steps; the
   * finish page follows a successful compile.
   */
  private void compile() {
    for (WizardPage page : pages.values()) {
      if (page != currentPage && !page.validatePage()) {
        showPage(getHelpTopic(page));
        return;
      }
    }
    CompileProgress progress = new CompileProgress();
    Compiler compiler = new Compiler(getProject(), progress);
    progress.cancelButton.addActionListener(e -> compiler.cancel());
    new SwingWorker<String, Void>() {
      @Override
      protected String doInBackground() {
        try {
          compiler.compile();
          return null;
        } catch (CompileException e) {
          return e.getMessage();
        } catch (InterruptedException e) {
          return "The compilation was canceled.";
        }
      }

      @Override
      protected void done() {
        progress.dispose();
        try {
          String error = get();
          if (error == null) {
            showPage("finish");
          } else {
            GuiBootstrap.showMessage(ConfigWizard.this, "Compilation failed", error, JOptionPane.ERROR_MESSAGE);
          }
        } catch (Exception e) {
          GuiBootstrap.showMessage(ConfigWizard.this, "Compilation failed", String.valueOf(e.getCause()),
                                   JOptionPane.ERROR_MESSAGE);
        }
      }
    }.execute();
    progress.setVisible(true);
  }

  @Override
  public JComponent createEditor(JTextField field) {
    return createEditor(field, false);
  }

  /**
   * Puts a button beside the field whose menu inserts a compiler variable at the caret.
   */
  @Override
  public JComponent createEditor(JTextField field, boolean releaseFocus) {
    if (Boolean.FALSE.equals(field.getClientProperty(VariableEditorFactory.BUTTON_VISIBLE))) return field;
    JButton button = new JButton("${}");
    button.setToolTipText("Insert a compiler variable");
    button.setFocusable(Boolean.TRUE.equals(field.getClientProperty(VariableEditorFactory.BUTTON_FOCUSSABLE)));
    button.addActionListener(e -> {
      JPopupMenu menu = new JPopupMenu();
      for (String name : getProject().getVariables().getVariables().keySet()) {
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(event -> {
          field.replaceSelection("${compiler:" + name + "}");
          if (!releaseFocus) field.requestFocusInWindow();
        });
        menu.add(item);
      }
      if (menu.getComponentCount() == 0) menu.add(new JMenuItem("No compiler variables defined")).setEnabled(false);
      menu.show(button, 0, button.getHeight());
    });
    JPanel panel = new JPanel(new BorderLayout(2, 0));
    panel.add(field, BorderLayout.CENTER);
    panel.add(button, BorderLayout.EAST);
    return panel;
  }

  @Override
  public JComponent createVariableButton(JTextField field) {
    return createEditor(field);
  }

  @Override
  public JComponent createVariableButton(JTextField field, boolean releaseFocus) {
    return createEditor(field, releaseFocus);
  }

  public JComponent wrapTextField(JTextField field) {
    return createEditor(field);
  }

  /**
   * The modal dialog that shows the compiler's steps while it runs.
   */
  private class CompileProgress extends JDialog implements ProgressReporter {
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JTextArea logArea = new JTextArea(12, 60);
    private final JButton cancelButton = new JButton("Cancel");

    CompileProgress() {
      super(ConfigWizard.this, "Compiling " + MelmeDorApplication.appName + " project", ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      logArea.setEditable(false);
      JPanel panel = new JPanel(new BorderLayout(5, 5));
      panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      panel.add(progressBar, BorderLayout.NORTH);
      panel.add(new JScrollPane(logArea), BorderLayout.CENTER);
      JPanel buttons = new JPanel();
      buttons.add(cancelButton);
      panel.add(buttons, BorderLayout.SOUTH);
      setContentPane(panel);
      pack();
      setLocationRelativeTo(ConfigWizard.this);
    }

    @Override
    public void logStep(String step, boolean detail) {
      SwingUtilities.invokeLater(() -> logArea.append(step.replaceAll("\u0001(.*?)\u0002", "") + "\n"));
    }

    @Override
    public void updateProgress(String message, float progress) {
      SwingUtilities.invokeLater(() -> progressBar.setValue(Math.round(progress)));
    }

    /**
     * The indent calls only indent the console output, which has no counterpart here.
     */
    @Override
    public void pushIndent(String message) {
    }

    @Override
    public void pushNestedIndent(String message) {
    }

    @Override
    public void popIndent() {
    }
  }
}
