package com.melmedor.config;

import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.config.settings.RuntimeSettings;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * The project: everything a project file holds, read from and written to its XML. A project that
 * has been changed since it was loaded or saved needs saving.
 */
public class ProjectConfig extends ConfigDocument {

  public static final String ROOT_ELEMENT = "melmedor";

  /**
   * Where an embedding application fixes the Java version range and the JRE search sequence of its
   * launchers.
   */
  public interface OverrideSource {
    String getMinVersion(boolean substituteCompilerVariables);

    String getMaxVersion(boolean substituteCompilerVariables);

    boolean isAllowBetaVM();

    boolean isJdkOnly();

    RuntimeSettings getRuntimeSettings();

    /**
     * Whether the version range is fixed, so that it is taken as it is.
     */
    boolean isOverridden();
  }

  private final CompilerVariables variables = new CompilerVariables(this);
  private final ApplicationSettings applicationSettings = new ApplicationSettings(this);
  private final ExecutableInfo executableInfo = new ExecutableInfo(this);
  private final LaunchSettings launchSettings = new LaunchSettings(this);
  private final VmSettings vmSettings = new VmSettings(this);
  private final JavaConfig javaConfig = new JavaConfig(this);
  private final SplashScreenSettings splashScreen = new SplashScreenSettings(this);
  private boolean isNew;
  private boolean loaded;
  private boolean modified;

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
    try {
      config.readXML(root);
    } catch (IllegalArgumentException e) {
      throw new JDOMException(e.getMessage(), e);
    }
    config.loaded = true;
    return config;
  }

  protected void readXML(Element root) {
    variables.readXML(root);
    applicationSettings.readXML(root);
    executableInfo.readXML(root);
    launchSettings.readXML(root);
    vmSettings.readXML(root);
    javaConfig.readXML(root);
    splashScreen.readXML(root);
  }

  protected void writeXML(Element root) {
    variables.writeXML(root);
    applicationSettings.writeXML(root);
    executableInfo.writeXML(root);
    launchSettings.writeXML(root);
    vmSettings.writeXML(root);
    javaConfig.writeXML(root);
    splashScreen.writeXML(root);
  }

  /**
   * Writes the project to the file, which becomes the project's file.
   */
  public void save(File file) throws IOException {
    Element root = new Element(ROOT_ELEMENT);
    writeXML(root);
    try (OutputStream out = new FileOutputStream(file)) {
      new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
    }
    setFile(file.getAbsoluteFile());
    isNew = false;
    setModified(false);
  }

  @Override
  protected void elementChanged(PropertyChangeEvent event) {
    if (!loaded) return;
    super.elementChanged(event);
    setModified(true);
  }

  private void setModified(boolean modified) {
    this.modified = modified;
  }

  /**
   * Whether the project came from the template and has no file yet.
   */
  public boolean isNew() {
    return isNew;
  }

  /**
   * Whether the project has been changed since it was loaded or saved.
   */
  public boolean needsSave() {
    return modified;
  }

  /**
   * The project file's path; empty for a new project.
   */
  public String getFileName() {
    return getFile() == null ? "" : getFile().getPath();
  }

  @Override
  public DirectorySetting getDirectory() {
    return executableInfo.getOutputDirectory();
  }

  @Override
  public CompilerVariables getVariables() {
    return variables;
  }

  public ApplicationSettings getApplicationSettings() {
    return applicationSettings;
  }

  public ExecutableInfo getExecutableInfo() {
    return executableInfo;
  }

  public LaunchSettings getLaunchSettings() {
    return launchSettings;
  }

  public VmSettings getVmSettings() {
    return vmSettings;
  }

  public JavaConfig getJavaConfig() {
    return javaConfig;
  }

  public SplashScreenSettings getSplashScreen() {
    return splashScreen;
  }

  /**
   * The class path of the project's Java invocation.
   */
  public ClassPathConfig getClassPath() {
    return javaConfig.getClassPath();
  }
}
