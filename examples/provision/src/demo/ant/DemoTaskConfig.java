/*
 * Holds the settings of one run and turns them into the argument list of the command-line
 * executable. EXECUTABLE is shared with DemoTask, so both report the same executable name.
 */
package demo.ant;

import com.install4j.buildtools.BaseTaskConfig;
import com.zendeno.buildtools.InvalidConfigException;

import java.io.File;
import java.util.List;

/**
 * The arguments of "democ": [-v] [-r RELEASE] PROJECT_FILE.
 */
public class DemoTaskConfig extends BaseTaskConfig {
    static final String EXECUTABLE = "democ";

    private final File projectFile;
    private final boolean verbose;
    private final String release;

    public DemoTaskConfig(File installDir, File autoProvisioningCacheDir, List<String> vmParameters,
                          File projectFile, boolean verbose, String release) {
        super(installDir, autoProvisioningCacheDir, vmParameters);
        this.projectFile = projectFile;
        this.verbose = verbose;
        this.release = release;
    }

    @Override
    protected String getExecutableName() {
        return EXECUTABLE;
    }

    @Override
    protected void buildCommandLine(List<String> commandLine) throws InvalidConfigException {
        if (projectFile == null) {
            throw new InvalidConfigException("The \"projectFile\" attribute has to be specified");
        }
        if (verbose) {
            commandLine.add("-v");
        }
        if (release != null) {
            commandLine.add("-r");
            commandLine.add(release);
        }
        commandLine.add(projectFile.getPath());
    }
}
