/*
 * Starts the GUI front end: when run from an archive it sends stderr to a log file in the temp
 * directory, then creates the standalone application in GUI mode and runs it with the arguments.
 */
package com.melmedor;

import com.welneria.framework.util.CodeLocation;
import com.melmedor.runtime.util.LazyFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.PrintStream;

public class Exe4JGUI {
  public static void main(String args[]) {
    // Redirect first so errors raised while creating or running the application reach the log.
    redirectStderr();
    MelmeDorApplication.createStandalone(true);
    MelmeDorApplication.getInstance().run(args);
  }

  private static String ERROR_LOG_NAME = "melmedor_error.log";

  private static void redirectStderr() {
    // Outside an archive, stderr stays on the console.
    if (!CodeLocation.of(Exe4JGUI.class).isArchive()) return;
    File file = new File(System.getProperty("java.io.tmpdir"), ERROR_LOG_NAME);
    System.setErr(new PrintStream(new BufferedOutputStream(new LazyFileOutputStream(file.getPath())), true));
  }

}
