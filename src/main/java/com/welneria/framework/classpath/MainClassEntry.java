package com.welneria.framework.classpath;

/**
 * A class that can be started: public, with a public static void main(String[]) method.
 */
public interface MainClassEntry {

  /**
   * The binary class name, e.g. "com.example.App" or "com.example.App$Cli".
   */
  String getClassName();
}
