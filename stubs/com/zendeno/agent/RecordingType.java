// Stand-in for the profiler agent API's recording types (the profiler is a host that is not
// rebuilt): the kinds of data an automated recording can switch on.
package com.zendeno.agent;

public enum RecordingType {
    CPU,
    ALLOCATION,
    THREADS,
    MONITORS,
    /** All custom probes together; not a name a recording option can give. */
    ALL_CUSTOM
}
