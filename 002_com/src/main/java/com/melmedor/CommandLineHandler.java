package com.melmedor;

import jargs.gnu.CmdLineParser;

public abstract class CommandLineHandler {
  public abstract CommandLineOptions createOptions();

  public abstract void showHelp();

  public abstract void showVersion();

  public void printUsage() {
    // The command-line executable is the application name plus "c"; with the default name the
    // usage line shows "exe4jc".
    System.err.println("Usage: "  + MelmeDorApplication.APP_NAME + "c [OPTIONS] [config file]");
    System.err.println("Try '"  + MelmeDorApplication.APP_NAME + "c --help for more information'");
  }

  /**
   * Never returns: it prints the message and usage, then exits with status 1.
   */
  public void exitWithUsage(String s) {
    System.err.println(MelmeDorApplication.APP_NAME + ": " + s);
    printUsage();
    System.exit(1);
  }

  /**
   * Terminal for every caller, because it exits with status 1 after printing.
   */
  public void printError(String s) {
    System.err.println(MelmeDorApplication.APP_NAME + ": " + s);
    System.exit(1);
  }

  /**
   * An inner class, so that parsing can call exitWithUsage on the enclosing handler.
   */
  public class CommandLineOptions extends CmdLineParser {
    private boolean help;

    public boolean isHelp() {
      return help;
    }

    private boolean version;

    public boolean isVersion() {
      return version;
    }

    private boolean verbose;

    public boolean isVerbose() {
      return verbose;
    }

    private boolean quiet;

    public boolean isQuiet() {
      return quiet;
    }

    private boolean test;

    public boolean isTest() {
      return test;
    }

    private boolean preserve;

    public boolean isPreserve() {
      return preserve;
    }

    private String release;

    public String getRelease() {
      return release;
    }

    private String destination;

    public String getDestination() {
      return destination;
    }

    private String licenseKey;

    public String getLicenseKey() {
      return licenseKey;
    }

    public void parseArgs(String[] args) {
      // Options are registered on each call and must exist before parse runs.
      Option helpOpt = addBooleanOption('h', "help");
      Option versionOpt = addBooleanOption('V', "version");
      Option verboseOpt = addBooleanOption('v', "verbose");
      Option quietOpt = addBooleanOption('q', "quiet");
      Option testOpt = addBooleanOption('t', "test");
      Option releaseOpt = addStringOption('r', "release");
      Option destinationOpt = addStringOption('d', "destination");
      Option preserveOpt = addBooleanOption('p', "preserve");
      Option licenseKeyOpt = addStringOption('L', "license");
      try {
        parse(args);
        // An absent boolean option yields null, which toBoolean turns into false.
        help = toBoolean(getOptionValue(helpOpt));
        version = toBoolean(getOptionValue(versionOpt));
        verbose = toBoolean(getOptionValue(verboseOpt));
        quiet = toBoolean(getOptionValue(quietOpt));
        test = toBoolean(getOptionValue(testOpt));
        preserve = toBoolean(getOptionValue(preserveOpt));
        release = (String) getOptionValue(releaseOpt);
        destination = (String) getOptionValue(destinationOpt);
        licenseKey = (String) getOptionValue(licenseKeyOpt);
      } catch (OptionException e) {
        // On a parse error the process exits, so fields left at their defaults are never read.
        exitWithUsage(e.getMessage());
      }

      // Conflicting combinations are checked only after all values are set. Each conflict exits
      // with status 1.
      if (isVerbose() && isQuiet()) {
        exitWithUsage("cannot specify verbose and quiet at the same time.");
      }

      if (isTest() && getDestination() != null) {
        exitWithUsage("cannot specify test and destination the same time.");
      }
    }

    protected boolean toBoolean(Object value) {
      if (value == null) return false;
      return ((Boolean) value).booleanValue();
    }


  }
}
