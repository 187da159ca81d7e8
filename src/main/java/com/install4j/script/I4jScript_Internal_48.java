/*
 * Condition check that is true only when the context variable executeLauncherAction is set and the
 * installer is not unattended, with evaluate unpacking the arguments and wrapping the boolean
 * result.
 */
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * Condition script.
 */
public class I4jScript_Internal_48 extends Script {
    private static final long serialVersionUID = 1L;

    /**
     * Both parts must hold, so an unattended run gives false whatever the variable holds.
     */
    private boolean eval(InstallerContext context, InstallAction action) throws Exception { if (context.getBooleanVariable("executeLauncherAction") && !context.isUnattended()) {
    return true;
} else {
    return false;
} }

    public I4jScript_Internal_48() {
    }

    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0], (InstallAction)args[1]));
    }
}
