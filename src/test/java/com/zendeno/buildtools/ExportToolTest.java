/*
 * Checks how the export tool turns its settings into a command line: fixed options first, then the
 * subclass's arguments, then each export as view name, its options and output file. It also checks
 * that missing required values fail with InvalidConfigException. Each tool is built over a temp
 * install directory holding a dummy bin/export script.
 */
package com.zendeno.buildtools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportToolTest {
  @TempDir
  Path installDir;

  /**
   * After the install directory, the constructor takes a second argument, a mapping file,
   * ignoreErrors set to true, ';' as the CSV separator, and the exports. The subclass names the
   * script and adds run.snap, which the command carries right after the mapping file option.
   */
  private ExportTool tool(String obfuscator, File mappingFile, List<ExportTool.Export> exports) throws IOException {
    Files.createDirectories(installDir.resolve("bin"));
    Files.writeString(installDir.resolve("bin/export"), "#!/bin/sh\n");
    return new ExportTool(installDir.toFile(), obfuscator, mappingFile, true, ";", exports) {
      @Override
      protected String getExecutableName() {
        return "export";
      }

      @Override
      protected void addArgs(List<String> options) {
        options.add("run.snap");
      }
    };
  }

  @Test
  void buildsExportCommandLine() throws Exception {
    List<ExportTool.Export> exports = Arrays.asList(
        new ExportTool.Export(" Hotspots ", new File("hot.html"),
            Arrays.asList(new ExportTool.Option(" threadStatus ", "all"), new ExportTool.Option("format", ""))),
        new ExportTool.Export("Telemetry", new File("tele.csv"), List.of()));

    String[] command = tool("proguard", new File("map.txt"), exports).buildCommand();

    // Expected order: the shell and the script, the two options from the second and third
    // arguments, run.snap, ignoreErrors and csvseparator. Then, for each export, come its trimmed
    // name, each option as -name=value with the name trimmed and an empty value kept as -format=,
    // and the output file.
    assertEquals(Arrays.asList("/bin/sh", installDir.resolve("bin/export").toString(),
            "-obfuscator=proguard", "-mappingfile=map.txt", "run.snap", "-ignoreErrors=true", "-csvseparator=;",
            "Hotspots", "-threadStatus=all", "-format=", "hot.html", "Telemetry", "tele.csv"),
        Arrays.asList(command));
  }

  @Test
  void obfuscatorNeedsMappingFile() throws Exception {
    // A second argument given without a mapping file is refused when buildCommand runs, not when
    // the tool is constructed.
    ExportTool tool = tool("proguard", null, List.of());

    InvalidConfigException e = assertThrows(InvalidConfigException.class, tool::buildCommand);
    assertEquals("The \"mappingFile\" attribute has to be specified with together with the \"obfuscator\" attribute",
        e.getMessage());
  }

  @Test
  void exportNeedsOutputFile() throws Exception {
    // An export with no output file is refused the same way, again only when buildCommand runs.
    ExportTool tool = tool(null, null, List.of(new ExportTool.Export("Hotspots", null, List.of())));

    InvalidConfigException e = assertThrows(InvalidConfigException.class, tool::buildCommand);
    assertEquals("The property 'outputFile' of all export elements must be set.", e.getMessage());
  }
}
