// Stand-in for the installer runtime's InstallAction interface (the runtime is a host that is not
// rebuilt): the action a condition script guards; the scripts only receive it.
package com.install4j.api.actions;

public interface InstallAction {
}
