/*
 * Parses and checks console arguments and reports usage errors to standard error, ending the
 * process with status 1. Subclasses supply the options object and the help and version text.
 * Options is an inner class, so its exitWithError calls reach the enclosing handler's usage
 * output.
 */
package com.melmedor;

import jargs.gnu.CmdLineParser;

public abstract class CommandLineHandler {

    /**
     * ApplicationBase calls parseArguments on the returned object once, before it reads any
     * getter.
     */
    public abstract Options getOptions();
    
   public abstract void showHelp();

   public abstract void showVersion();

   public void printUsage() {
       // With the default name this prints "Usage: melmedorc [OPTIONS] [config file]".
       System.err.println("Usage: " + MelmeDorApplication.appName + "c [OPTIONS] [config file]");
       System.err.println("Try '" + MelmeDorApplication.appName + "c --help for more information'");
   }

   /**
    * System.exit ends the JVM, so no statement after a call to this method runs.
    */
   public void exitWithError(String message) {
       System.err.println(MelmeDorApplication.appName + ": " + message);
       printUsage();
       System.exit(1);
   }

    /**
     * Same as exitWithError but without the usage lines; load and compile failures use it.
     */
    public void exitWithMessage(String message) {
       System.err.println(MelmeDorApplication.appName + ": " + message);
       System.exit(1);
   }

    /**
     * Every field keeps its false or null default until parseArguments runs.
     */
    public class Options extends CmdLineParser {
        private boolean help;
        private boolean version;
        private boolean verbose;
        private boolean quiet;
        private boolean test;
        private String release;
        private String destination;
        private boolean preserve;
        private String licenseKey;

        public boolean isHelp() {
            return help;
        }

        public boolean isVersion() {
            return version;
        }

        public boolean isVerbose() {
            return verbose;
        }

        public boolean isQuiet() {
            return quiet;
        }

        public boolean isTest() {
            return test;
        }

        public boolean isPreserve() {
            return preserve;
        }

        public String getReleaseVersion() {
            return release;
        }

        public String getDestination() {
            return destination;
        }

        public String getLicenseKey() {
            return licenseKey;
        }

        /**
         * A parse error, such as an unknown option or a string option with no value, exits through
         * exitWithError with the parser's message. The conflict checks below are reached only
         * after a successful parse.
         */
        public void parseArguments(String[] args) {
            final Option helpOption = addBooleanOption('h', "help");
            final Option versionOption = addBooleanOption('V', "version");
            final Option verboseOption = addBooleanOption('v', "verbose");
            final Option quietOption = addBooleanOption('q', "quiet");
            final Option testOption = addBooleanOption('t', "test");
            final Option releaseOption = addStringOption('r', "release");
            final Option destinationOption = addStringOption('d', "destination");
            final Option preserveOption = addBooleanOption('p', "preserve");
            final Option licenseOption = addStringOption('L', "license");

            try {
                // Arguments that are not options are kept as remaining args, which ApplicationBase
                // reads as the config file name.
                parse(args);
                help = toBoolean(getOptionValue(helpOption));
                version = toBoolean(getOptionValue(versionOption));
                verbose = toBoolean(getOptionValue(verboseOption));
                quiet = toBoolean(getOptionValue(quietOption));
                test = toBoolean(getOptionValue(testOption));
                preserve = toBoolean(getOptionValue(preserveOption));
                // An absent string option stays null. For example, with no -d the destination is
                // null, and MelmeDorApplication treats that as no override.
                release = (String) getOptionValue(releaseOption);
                destination = (String) getOptionValue(destinationOption);
                licenseKey = (String) getOptionValue(licenseOption);
            } catch (OptionException oe) {
                exitWithError(oe.getMessage());
            }
            // Given "-v -q" or "-t -d out", the process exits here.
            if (isVerbose() && isQuiet()) exitWithError("cannot specify verbose and quiet at the same time.");
            if (isTest() && getDestination() != null)
                exitWithError("cannot specify test and destination the same time.");
        }

        /**
         * An absent boolean option yields null, which this maps to false.
         */
        protected boolean toBoolean(Object value) {
            return value == null ? false : (Boolean) value;
        }

    }

}
