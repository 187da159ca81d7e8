/*
 * Loads and saves project files inside a per-test temporary folder. A bundled project file is
 * round-tripped and compared structurally. Then the template is checked with its change tracking,
 * an invalid attribute is refused, and relative paths are mapped to the project's folder. The
 * standalone application is created once for the class, because loading a project needs it.
 */
package com.melmedor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melmedor.MelmeDorApplication;
import com.melmedor.ModelWatcher;
import com.melmedor.build.FileResolver;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.model.classpath.VariableEntry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project file: load, save, new from the template, invalid files, and paths relative to the
 * project's folder.
 */
class ProjectConfigTest {

  @TempDir
  Path dir;

  @BeforeAll
  static void application() {
    // The instance is created only when none exists, so it is shared with other test classes in
    // the same JVM.
    if (MelmeDorApplication.getInstance() == null) MelmeDorApplication.createStandalone(false);
  }

  private static Element read(File file) throws Exception {
    return new SAXBuilder().build(file).getRootElement();
  }

  /**
   * Compares element names, attributes as unordered name-to-value maps, and children recursively
   * by count and position. Attribute order and element text are not compared, and each mismatch
   * message names the element where it occurred.
   */
  private static void assertSameXml(Element expected, Element actual) {
    assertEquals(expected.getName(), actual.getName());
    Map<String, String> expectedAttributes = new HashMap<>();
    for (Attribute attribute : expected.getAttributes()) expectedAttributes.put(attribute.getName(), attribute.getValue());
    Map<String, String> actualAttributes = new HashMap<>();
    for (Attribute attribute : actual.getAttributes()) actualAttributes.put(attribute.getName(), attribute.getValue());
    assertEquals(expectedAttributes, actualAttributes, expected.getName());
    List<Element> expectedChildren = expected.getChildren();
    List<Element> actualChildren = actual.getChildren();
    assertEquals(expectedChildren.size(), actualChildren.size(), expected.getName());
    for (int i = 0; i < expectedChildren.size(); i++) assertSameXml(expectedChildren.get(i), actualChildren.get(i));
  }

  @Test
  void everySectionSurvivesSaveAndLoad() throws Exception {
    File original = dir.resolve("all-sections.melmedor").toFile();
    // The resource is copied into the temporary folder so that the project has a real file path to
    // load and save from.
    try (InputStream in = getClass().getResourceAsStream("all-sections.melmedor")) {
      Files.copy(in, original.toPath());
    }
    ProjectConfig config = ProjectConfig.load(original.getPath(), new ConfigReader());
    assertEquals("Demo Example Ltd", config.getApplicationSettings().getName(true));
    assertEquals(LaunchType.CONSOLE, config.getLaunchSettings().getType());
    assertEquals("11", config.getVmSettings().getMinVersion());
    assertInstanceOf(ScanDirectoryEntry.class, config.getClassPath().getEntries().get(0));
    assertEquals("lib/app.jar", config.getClassPath().getEntries().get(2).getPath(true));
    assertEquals("%EXTRA_CP%", config.getClassPath().getEntries().get(3).getPath(true));

    // Every value of the hand-written file is read: saving writes the file back as it was.
    File copy = dir.resolve("copy.melmedor").toFile();
    config.save(copy);
    assertSameXml(read(original), read(copy));
    File again = dir.resolve("again.melmedor").toFile();
    // A second load and save of the copy must give the same XML again, so a value changed by
    // loading would show up here.
    ProjectConfig.load(copy.getPath(), new ConfigReader()).save(again);
    assertSameXml(read(copy), read(again));
  }

  @Test
  void newProjectFromTemplateTracksChanges() throws Exception {
    // A null path loads the template: the project is new, has an empty file name and needs no save
    // until something changes.
    ProjectConfig config = ProjectConfig.load(null, new ConfigReader());
    assertTrue(config.isNew());
    assertEquals("", config.getFileName());
    assertEquals("1.8", config.getJavaConfig().getMinVersion(false));
    assertInstanceOf(SearchSequenceEntry.Registry.class, config.getJavaConfig().getRuntimeSettings().getEntries().get(0));
    assertEquals("version %VERSION%", config.getSplashScreen().getVersionLine().getText(false));
    assertFalse(config.needsSave());

    ModelWatcher watcher = new ModelWatcher();
    watcher.setModel(config);
    // Adding an entry to the list from getEntries(false) leaves the watcher clean, while setting
    // the main class marks both the watcher and the project as changed.
    config.getJavaConfig().getClassPath().getEntries(false).add(new VariableEntry(config));
    assertFalse(watcher.isDirty());
    config.getJavaConfig().setMainClass("com.example.Main");
    assertTrue(watcher.isDirty());
    assertTrue(config.needsSave());

    File file = dir.resolve("new.melmedor").toFile();
    // Saving to a file clears the new and needs-save flags and stores the file's absolute path as
    // the project's name.
    config.save(file);
    assertFalse(config.isNew());
    assertFalse(config.needsSave());
    assertEquals(file.getAbsolutePath(), config.getFileName());
  }

  @Test
  void malformedProjectIsRejected() throws Exception {
    // The launch type value 9 is refused on load with a JDOMException whose message names the
    // value, the attribute and the element.
    File file = Files.writeString(dir.resolve("bad.melmedor"), "<melmedor><launch type=\"9\"/></melmedor>").toFile();
    JDOMException e = assertThrows(JDOMException.class, () -> ProjectConfig.load(file.getPath(), new ConfigReader()));
    assertEquals("Invalid value \"9\" of type in launch.", e.getMessage());
  }

  @Test
  void relativePathsBelongToTheProjectFolder() throws Exception {
    Path folder = Files.createDirectories(dir.resolve("project"));
    File file = Files.writeString(folder.resolve("p.melmedor"), "<melmedor/>").toFile();
    ProjectConfig config = ProjectConfig.load(file.getPath(), new ConfigReader());
    File jar = folder.resolve("lib/a.jar").toFile();
    // For example, "lib/a.jar" resolves to project/lib/a.jar and makeRelative turns that file back
    // into "lib/a.jar"; a file outside the project folder stays absolute in both directions.
    assertEquals(jar, FileResolver.resolve("lib/a.jar", config));
    assertEquals(new File("lib/a.jar"), config.makeRelative(jar));
    File outside = dir.resolve("other/b.jar").toFile();
    assertEquals(outside, config.makeRelative(outside));
    assertEquals(outside, FileResolver.resolve(outside.getPath(), config));
  }
}
