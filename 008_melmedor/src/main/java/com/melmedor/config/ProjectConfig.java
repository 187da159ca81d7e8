package com.melmedor.config;

import java.io.File;
import java.io.IOException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;

/**
 * The project: everything a project file holds, read from and written to its XML.
 */
public class ProjectConfig extends ConfigDocument {

  public static final String ROOT_ELEMENT = "melmedor";

  private final DirectorySetting directory = new DirectorySetting();
  private final ApplicationSettings applicationSettings = new ApplicationSettings();
  private final ExecutableInfo executable = new ExecutableInfo();
  private boolean isNew;

  /**
   * Loads the project file, or the project template where the name is null.
   */
  public static ProjectConfig load(String fileName, ConfigReader reader) throws IOException, JDOMException {
    ProjectConfig config = new ProjectConfig();
    Document document;
    if (fileName == null) {
      document = reader.readTemplate();
      config.isNew = true;
    } else {
      File file = new File(fileName).getAbsoluteFile();
      document = reader.read(file);
      config.setFile(file);
    }
    Element root = document.getRootElement();
    if (!ROOT_ELEMENT.equals(root.getName())) {
      throw new JDOMException("The root element is " + root.getName() + ", not " + ROOT_ELEMENT + ".");
    }
    config.readXML(root);
    return config;
  }

  protected void readXML(Element root) {
    applicationSettings.readXML(root.getChild("application"));
    executable.readXML(root.getChild("executable"));
    directory.setValue(executable.getOutputDirectory());
  }

  public boolean isNew() {
    return isNew;
  }

  @Override
  public DirectorySetting getDirectory() {
    return directory;
  }

  public ApplicationSettings getApplicationInfo() {
    return applicationSettings;
  }

  public ExecutableInfo getExecutable() {
    return executable;
  }
}
