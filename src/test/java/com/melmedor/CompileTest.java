/*
 * Checks the compile in two ways. First, melmedorc runs in its own process on a project written
 * beside a copy of the shipped resources, and the test opens the produced executable as a zip to
 * read its property files. Second, WindowsLauncherPropertiesBuilder runs in this JVM on small
 * project fragments, with an in-memory settings store. The first group varies PROJECT by replacing
 * exact substrings, so edits to that text must keep the substrings that the tests replace.
 */
package com.melmedor;

import static com.melmedor.CommandLineTest.melmedorc;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welneria.framework.license.LicenseInfo;
import com.melmedor.CommandLineTest.Run;
import com.melmedor.build.WindowsLauncherPropertiesBuilder;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.DirectorySetting;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.SettingsStore;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Compiling a project: the command line job, read back from the executable, its options and
 * errors; then the rules of the launcher properties, built in this JVM.
 */
class CompileTest {

  /**
   * Tests derive variants by string replacement on substrings such as maxVersion="17">,
   * minVersion="11", a.jar and splash.png.
   */
  static final String PROJECT = """
      <melmedor>
        <application name="Hello World"><language id="de" /></application>
        <executable name="hello" outputDirectory="out" is64Bit="true" executionLevel="requireAdministrator">
          <versionInfo include="true" productVersion="1.0" companyName="Example Ltd" />
        </executable>
        <launch><messages><message key="noJvmFound" text="Please install Java for %APPLICATION_NAME%" /></messages></launch>
        <java mainClass="com.example.Hello" vmParameters="-Xmx256m" minVersion="11" maxVersion="17">
          <classPath><archive path="a.jar" failOnError="true" /><archive path="b.jar" /></classPath>
        </java>
        <splashScreen show="true" bitmapFile="splash.png"><text><versionLine text="Version %VERSION%" /></text></splashScreen>
      </melmedor>""";

  @TempDir
  Path home;

  /**
   * The shipped resources where melmedorc's installation in the temporary directory looks for them
   * (the development layout under home); a project with its archives and splash image beside it.
   */
  @BeforeEach
  void installAndWriteProject() throws Exception {
    install(home);
  }

  /**
   * Copies dist/melmedor/resource, relative to the test's working directory, into home under the
   * same relative path. Files.walk returns each directory before its contents, so copying a
   * directory creates it, empty, before its files arrive; creating dist/melmedor first gives the
   * resource directory itself a parent.
   */
  static void install(Path home) throws Exception {
    Path resource = Path.of("dist/melmedor/resource");
    Files.createDirectories(home.resolve("dist/melmedor"));
    try (Stream<Path> files = Files.walk(resource)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        Files.copy(file, home.resolve(file.toString()));
      }
    }
    Files.writeString(home.resolve("hello.melmedor"), PROJECT);
    // Each placeholder contains its own name; only its existence matters to the compile.
    for (String name : List.of("a.jar", "b.jar", "splash.png")) Files.writeString(home.resolve(name), name);
  }

  static Properties read(ZipFile zip, String entry) throws Exception {
    Properties properties = new Properties();
    try (InputStream in = zip.getInputStream(zip.getEntry(entry))) {
      properties.load(in);
    }
    return properties;
  }

  @Test
  void compilesTheExecutableWhereTheProjectSays() throws Exception {
    // Adds attributes to the java element and nests search and library elements in it, using the
    // closing > of maxVersion as the anchor.
    Files.writeString(home.resolve("hello.melmedor"), PROJECT.replace("maxVersion=\"17\">", """
        maxVersion="17" preferredVM="server" allowBetaVM="true" jdkOnly="true">
        <searchSequence><registry /><envVar name="JDK_HOME" /><directory path="jre2" /></searchSequence>
        <nativeLibraryDirectories><directory path="native/x64" /><directory path="native/extra/" /></nativeLibraryDirectories>"""));
    Run run = melmedorc(home, "hello.melmedor");
    assertEquals(0, run.exitCode(), run.output());
    assertTrue(run.output().contains("Compiled executable for hello.exe in "), run.output());
    // Without -v this progress line is absent; optionsTestReleasePreserveDestinationQuiet shows it
    // with -v.
    assertFalse(run.output().contains("Building the launcher properties"));
    File exe = home.resolve("out/hello.exe").toFile();
    // The executable starts with 64 zero bytes and can still be opened as a zip, because a zip is
    // located through its central directory at the end of the file.
    assertArrayEquals(new byte[64], Arrays.copyOf(Files.readAllBytes(exe.toPath()), 64));
    try (ZipFile zip = new ZipFile(exe)) {
      Properties launcher = read(zip, "launcher.properties");
      assertEquals("Hello World", launcher.getProperty("101"));
      assertEquals("2", launcher.getProperty("2002"));
      assertEquals("a.jar;b.jar;", launcher.getProperty("2003"));
      assertEquals("11", launcher.getProperty("141"));
      assertEquals("17", launcher.getProperty("142"));
      // The project's own message has %APPLICATION_NAME% replaced with "Hello World", while the
      // message the project does not set comes from the German set chosen by the language element.
      assertEquals("Please install Java for Hello World", launcher.getProperty("1000"));
      assertEquals("Hello World läuft bereits.", launcher.getProperty("1006"));
      assertEquals("", launcher.getProperty("2000"));
      Properties java = read(zip, "java.properties");
      assertEquals("com.example.Hello", java.getProperty("mainClass"));
      assertEquals("-Xmx256m", java.getProperty("vmParameters"));
      // Library directories take backslashes and a trailing semicolon each; the trailing slash of
      // native/extra/ is dropped.
      assertEquals(List.of("server", "true", "true", "native\\x64;native\\extra;"),
                   Stream.of("preferredVM", "allowBetaVM", "jdkOnly", "nativeLibraryDirectories").map(java::getProperty).toList());
      // Search sequence entries are numbered from 0, each with a type and a value; registry has an
      // empty value.
      assertEquals(List.of("registry", "", "envVar", "JDK_HOME", "directory", "jre2"),
                   Stream.of("0.type", "0.value", "1.type", "1.value", "2.type", "2.value")
                       .map(key -> java.getProperty("searchSequence." + key)).toList());
      assertEquals("1.0", read(zip, "versioninfo.properties").getProperty("productVersion"));
      assertEquals("requireAdministrator", read(zip, "manifest.properties").getProperty("executionLevel"));
      // One launcher property holds a quoted entry name; without its quotes it names an entry
      // inside the executable.
      assertNotNull(zip.getEntry(launcher.getProperty("146").replace("\"", "")));
    }
  }

  @Test
  void optionsTestReleasePreserveDestinationQuiet() throws Exception {
    // Test mode compiles but writes nothing into the output directory.
    Run test = melmedorc(home, "-t", "hello.melmedor");
    assertEquals(0, test.exitCode(), test.output());
    assertTrue(test.output().contains("Test mode: the executable "));
    assertFalse(home.resolve("out").toFile().exists());

    // -r 2.5 replaces productVersion 1.0 and fills %VERSION% in the splash text; -p keeps the
    // temporary files and prints where they are.
    Run release = melmedorc(home, "-v", "-p", "-r", "2.5", "hello.melmedor");
    assertTrue(release.output().contains("Building the launcher properties"), release.output());
    Matcher kept = Pattern.compile("Temporary files kept in (.+)").matcher(release.output());
    assertTrue(kept.find());
    File[] tempFiles = new File(kept.group(1).trim()).listFiles();
    assertTrue(Arrays.stream(tempFiles).anyMatch(file -> file.getName().equals("hello.exe")));
    // The kept directory lies outside @TempDir, so the test removes its files and then the
    // directory itself.
    for (File file : tempFiles) file.delete();
    new File(kept.group(1).trim()).delete();
    try (ZipFile zip = new ZipFile(home.resolve("out/hello.exe").toFile())) {
      assertEquals("2.5", read(zip, "versioninfo.properties").getProperty("productVersion"));
      assertEquals("Version 2.5", read(zip, "splash.properties").getProperty("versionLine.text"));
    }

    // -q prints nothing at all, and -d sends the executable to elsewhere, resolved against home.
    Run quiet = melmedorc(home, "-q", "-d", "elsewhere", "hello.melmedor");
    assertEquals("", quiet.output());
    assertTrue(home.resolve("elsewhere/hello.exe").toFile().isFile());
  }

  /**
   * Writes the project as p.melmedor and expects exit code 1 with the reason after the fixed
   * prefix.
   */
  void assertFails(String project, String reason) throws Exception {
    Files.writeString(home.resolve("p.melmedor"), project);
    Run run = melmedorc(home, "p.melmedor");
    assertEquals(1, run.exitCode(), run.output());
    assertTrue(run.output().contains("melmedor: compilation failed. Reason: " + reason), run.output());
  }

  @Test
  void errorsEndTheCompile() throws Exception {
    // The wildcard path is reported verbatim as a missing archive.
    assertFails(PROJECT.replace("a.jar", "lib/a-*.jar"), "The class path archive lib/a-*.jar does not exist.");
    assertFails(PROJECT.replace("minVersion=\"11\"", "mainMode=\"module\" minVersion=\"1.8\""),
                "Modular launchers require a minimum Java version of 9.");
    assertFails(PROJECT.replace("minVersion=\"11\"", "mainMode=\"module\" minVersion=\"11\""),
                "Modular launchers must specify the main class explicitly.");
    assertFails(PROJECT.replace("splash.png", "missing.png"), "The splash screen image missing.png does not exist.");
  }

  // The launcher properties builder, in this JVM with the development installation's message sets.

  @BeforeAll
  static void application() {
    // Other tests in the same JVM may already have created the application, so it is created only
    // when none exists.
    if (MelmeDorApplication.getInstance() == null) MelmeDorApplication.createStandalone(false);
    MelmeDorApplication.getInstance().initPaths(null);
  }

  /**
   * In-memory settings with the given key; save does nothing, so no run writes licensing
   * information to disk.
   */
  static SettingsStore settings(String licenseKey) {
    LicenseInfo licenseInfo = new LicenseInfo();
    licenseInfo.setKey(licenseKey);
    return new SettingsStore() {
      public DirectorySetting getDefaultDirectory() {
        return new DirectorySetting();
      }

      public LicenseInfo getLicenseInfo() {
        return licenseInfo;
      }

      public void save() {
      }
    };
  }

  Properties build(String sections, String licenseKey) throws Exception {
    Path file = Files.writeString(home.resolve("rules.melmedor"), "<melmedor>" + sections + "</melmedor>");
    ProjectConfig project = ProjectConfig.load(file.toString(), new ConfigReader());
    // Version "2.0" is what %VERSION% becomes, as in "Demo 2.0" in fontEntries.
    return new WindowsLauncherPropertiesBuilder(project, settings(licenseKey), "2.0").getProperties();
  }

  /**
   * An empty key stands for the unregistered case used by most tests.
   */
  Properties build(String sections) throws Exception {
    return build(sections, "");
  }

  @Test
  void classPathListAndCount() throws Exception {
    // The directory entry expands to the jars directly inside lib, here just x.jar, with its path
    // given backslashes.
    Path lib = Files.createDirectories(home.resolve("lib"));
    Files.writeString(lib.resolve("x.jar"), "");
    Properties properties = build("""
        <executable><files><association path="doc.assoc" /></files></executable><launch packagingMode="2" />
        <java><classPath><archive path="a.jar" /><envVar name="EXTRA" /><directory path="%s" /></classPath></java>
        """.formatted(lib));
    // association files first, by name (packaging mode 2), then the entries; a directory one level deep
    assertEquals("doc.assoc;a.jar;%EXTRA%;" + lib.toString().replace('/', '\\') + "\\x.jar;", properties.getProperty("2003"));
    // Four entries make up the list: the association file, a.jar, %EXTRA% from the
    // environment-variable entry, and x.jar.
    assertEquals("4", properties.getProperty("2002"));
    // With packaging mode 2 the association file goes into the class path, and the property that
    // lists files in fileAndOptionEntryLetters is empty.
    assertEquals("", properties.getProperty("121"));
  }

  @Test
  void messagesOfTheLanguageWithTheProjectsOwn() throws Exception {
    Properties french = build("""
        <application name="Hello"><language id="fr" /></application>
        <launch><messages><message key="noJvmFound" text="Java|for %APPLICATION_NAME%" /></messages></launch>""");
    // The | in the project's message becomes a space; the other French messages come from the
    // French set.
    assertEquals("Java for Hello", french.getProperty("1000"));
    assertEquals("La machine virtuelle Java trouvée est trop ancienne pour Hello.", french.getProperty("1001"));
    // An unknown language id falls back to the English messages.
    Properties other = build("<application name=\"Hello\"><language id=\"xx\" /></application>");
    assertEquals("The Java Virtual Machine found on your system is too old for Hello.", other.getProperty("1001"));
  }

  @Test
  void fontEntries() throws Exception {
    Properties properties = build("""
        <vm><titleFont height="14" fixedPitch="1" text="Demo %VERSION%" pointSize="10" attributes="i" bold="true" />
        <messageFont text="Loading" /></vm>""");
    // Each font gives seven values in this order: height, fixed pitch, text, face, point size,
    // attributes, and a last value that is 700 for the bold title font and 500 for the message
    // font. An unset face becomes Arial, and unset numbers become 0.
    assertEquals(List.of("14", "1", "Demo 2.0", "Arial", "10", "i", "700", "0", "0", "Loading", "Arial", "0", "", "500"),
                 Stream.iterate(10109, key -> key + 1).limit(14).map(key -> properties.getProperty(key.toString())).toList());
  }

  @Test
  void fileAndOptionEntryLetters() throws Exception {
    Properties properties = build("""
        <executable><files><service path="svc.exe" flagged="true" /><daemon path="C:\\d\\daemon.exe" />
        <association path="%APPDIR%\\a.assoc" flagged="true" /><eventHandler value="onStart" flagged="true" /></files>
        <options><toggle value="verbose" selected="true" /><toggle value="quiet" /><separator /><choice value="fast" /></options>
        </executable><launch workingDirectory="work" />""");
    // Each file entry is a letter, then 1 or 0 from flagged, then the quoted path, ending in a
    // semicolon. Only the relative svc.exe is prefixed with the working directory; the event
    // handler's value is not quoted.
    assertEquals("S1\"work" + File.separator + "svc.exe\";D0\"C:\\d\\daemon.exe\";A1\"%APPDIR%\\a.assoc\";E1onStart;",
                 properties.getProperty("121"));
    // A selected toggle gives B, an unselected toggle R, a separator Y and a choice E.
    assertEquals("Bverbose;Rquiet;Y;Efast;", properties.getProperty("128"));
  }

  @Test
  void pathQuotingAndResolution() throws Exception {
    Properties properties = build("""
        <executable><unpackFiles><file path="a.dll" /><file path="/abs/b.dll" /><file path="${v}/c.dll" /></unpackFiles></executable>
        <launch redirectStderr="true" stderrFile="/dev/null" redirectStdout="true" stdoutFile="out.log" stdoutMode="append"
         workingDirectory="work" />""");
    assertEquals("0", properties.getProperty("102"));
    assertEquals("\"/dev/null\"", properties.getProperty("103"));
    assertEquals("1", properties.getProperty("104"));
    // Append mode adds + after the quoted stdout file.
    assertEquals("\"out.log\"+", properties.getProperty("105"));
    assertEquals("\"work\"", properties.getProperty("10003"));
    assertEquals("\"\"", properties.getProperty("146"));
    // All unpacked files share one pair of quotes, separated by semicolons; only the relative
    // a.dll gets the working directory prefix, while /abs and ${v} paths stay as written.
    assertEquals("\"work" + File.separator + "a.dll;/abs/b.dll;${v}/c.dll\"", properties.getProperty("10004"));
  }

  @Test
  void aKeyThatWasNeverAcceptedGivesNoLicence() throws Exception {
    // Keys that were never accepted leave these values empty, the same as an empty key.
    for (String key : List.of("some-key", "FLOAT:server")) {
      Properties properties = build("", key);
      assertEquals("", properties.getProperty("2000"));
      assertEquals("", properties.getProperty("129"));
    }
  }
}
