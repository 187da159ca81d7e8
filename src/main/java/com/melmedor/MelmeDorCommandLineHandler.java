/*
 * Command-line front end for the application. getOptions supplies an Options subclass that adds a
 * -x/--require-license switch. showHelp prints the usage text to standard error, and showVersion
 * prints the name, version, build number and build date to standard output.
 */
package com.melmedor;

import jargs.gnu.CmdLineParser;

public class MelmeDorCommandLineHandler extends CommandLineHandler {

  @Override
  public Options getOptions() {
    return new CommandLineOptions();
  }

  @Override
  public void showHelp() {
    System.err.println("Samplesoft's " + MelmeDorApplication.appName + ", a Java exe maker.");
    // The command name shown is the application name with "c" appended.
    System.err.println("Usage: " + MelmeDorApplication.appName + "c [OPTIONS] [config file]");
    System.err.println();
    System.err.println("Options:");
    System.err.println("-h,  --help               Displays this help.");
    System.err.println("-V,  --version            Displays the version of " + MelmeDorApplication.appName + ".");
    System.err.println("-v,  --verbose            Makes " + MelmeDorApplication.appName + " more talkative.");
    System.err.println("-q,  --quiet              Quiet (no terminal output).");
    System.err.println("-L,  --license=KEY        Update license key for " + MelmeDorApplication.appName + ".");
    System.err.println("-x,  --require-license    No eval mode, fail if the license key is invalid");
    System.err.println("-t,  --test               Test run.");
    System.err.println("-r,  --release=STRING     Override version for version info and splash screen.");
    System.err.println("-d,  --destination=STRING Override output directory for executable.");
    System.err.println();
    System.err.println("Mail bug reports and suggestions to " + "support@samplesoft.example");

  }

  @Override
  public void showVersion() {
    System.out.println(MelmeDorApplication.appName + " version " + MelmeDorApplication.buildVersion + " (build "
                       + MelmeDorApplication.buildNumber + "), built on " + MelmeDorApplication.buildDate);
  }

  public class CommandLineOptions extends Options {

    /**
     * Stays false until parseArguments has run.
     */
    private boolean requireLicense;

    public boolean isRequireLicense() {
      return requireLicense;
    }


    /**
     * The -x option is registered before super.parseArguments runs, so the parser knows it while
     * it reads args. Its value is read only after parsing and converted with toBoolean.
     */
    @Override
    public void parseArguments(String[] args) {
      CmdLineParser.Option requireLicense = addBooleanOption('x', "require-license");
      super.parseArguments(args);
      this.requireLicense = toBoolean(getOptionValue(requireLicense));
    }
  }
}
