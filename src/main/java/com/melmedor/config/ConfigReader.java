/*
 * Parses project files from disk and the bundled project template from the class path into JDOM
 * documents; a missing source is reported as IOException, malformed XML as JDOMException.
 */
package com.melmedor.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Reads project files and the project template into XML documents.
 */
public class ConfigReader {

  /**
   * Without a leading slash, the resource is looked up in this class's package.
   */
  public static final String TEMPLATE_RESOURCE = "template.melmedor";

  public Document read(File file) throws IOException, JDOMException {
    // A missing path or a directory gives a clear IOException before parsing starts.
    if (!file.isFile()) throw new IOException("File " + file + " does not exist.");
    return new SAXBuilder().build(file);
  }

  public Document readTemplate() throws IOException, JDOMException {
    try (InputStream in = ConfigReader.class.getResourceAsStream(TEMPLATE_RESOURCE)) {
      if (in == null) throw new IOException("The project template " + TEMPLATE_RESOURCE + " is missing.");
      return new SAXBuilder().build(in);
    }
  }
}
