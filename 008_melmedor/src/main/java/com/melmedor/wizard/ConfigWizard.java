package com.melmedor.wizard;

import com.welneria.framework.gui.MainWindow;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ProjectConfig;

import java.awt.Image;
import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;

/**
 * The wizard window that edits one project at a time.
 */
public class ConfigWizard extends JFrame {

  private ProjectConfig project;

  public ConfigWizard() {
    super(MelmeDorApplication.appName);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public ProjectConfig getProject() {
    return project;
  }

  public void setProject(ProjectConfig project) {
    this.project = project;
  }

  public void open(Window owner, List<Image> icons) {
    setIconImages(icons);
    setSize(800, 600);
    setLocationRelativeTo(owner);
    MainWindow.setCurrent(this);
    setVisible(true);
  }

  public void saveProject() {
  }
}
