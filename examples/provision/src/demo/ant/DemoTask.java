/*
 * Defines an Ant task that passes its attributes and the inherited install, cache and VM settings
 * to DemoTaskConfig and has the base class run the resulting command line.
 */
package demo.ant;

import com.install4j.ant.BaseTask;

import java.io.File;

import org.apache.tools.ant.BuildException;

/**
 * A product's Ant task: runs its command-line executable "democ" on a project file.
 */
public class DemoTask extends BaseTask {
    private File projectFile;
    private boolean verbose;
    private String release;

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    @Override
    protected String getApplicationName() {
        return "demo";
    }

    @Override
    protected String getCompilerExecutableName() {
        return DemoTaskConfig.EXECUTABLE;
    }

    @Override
    public void execute() throws BuildException {
        // Attributes that Ant never set stay null or false; a missing projectFile is rejected
        // later by DemoTaskConfig.buildCommandLine.
        runExecutable(new DemoTaskConfig(getInstallDir(), getAutoProvisioningCacheDir(), getVmParameters(),
                projectFile, verbose, release));
    }
}
