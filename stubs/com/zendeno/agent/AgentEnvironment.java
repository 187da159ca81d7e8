// Stand-in for the profiler agent API's AgentEnvironment (the profiler is a host that is not
// rebuilt): only the members the build tools call, over the project's CodeLocation and Platform.
package com.zendeno.agent;

import com.welneria.framework.util.CodeLocation;
import com.welneria.framework.util.Platform;

import java.io.File;

public class AgentEnvironment {

    private static final String AGENT_LIBRARY = "zendenoagent";

    /**
     * The native agent library below the installation's bin directory, named as the platform names
     * libraries: libzendenoagent.so, libzendenoagent.dylib or zendenoagent.dll.
     */
    public static String getRelativeLibraryPath() {
        return System.mapLibraryName(AGENT_LIBRARY);
    }

    /**
     * The directory of the JAR this class was loaded from, or its class directory; null where it
     * does not come from a local file.
     */
    public static File getAgentBaseDir() {
        CodeLocation location = CodeLocation.of(AgentEnvironment.class);
        return location == null ? null : location.getDirectory();
    }

    public static boolean isLoadedFromJAR() {
        CodeLocation location = CodeLocation.of(AgentEnvironment.class);
        return location != null && location.isArchive();
    }

    public static boolean isWindows() {
        return Platform.isWindows();
    }

    public static boolean isMacOS() {
        return Platform.isMacOS();
    }
}
