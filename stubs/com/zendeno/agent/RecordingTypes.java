// Stand-in for the profiler agent API's recording-type helper (the profiler is a host that is not
// rebuilt): only the member the build tools call.
package com.zendeno.agent;

import java.util.Locale;

public class RecordingTypes {

    /**
     * Whether the option value names the type: its constant name in lower case, '-' for '_'
     * ("threads", "monitors").
     */
    public static boolean matches(RecordingType type, String value) {
        return value != null && type.name().toLowerCase(Locale.ROOT).replace('_', '-').equals(value);
    }
}
