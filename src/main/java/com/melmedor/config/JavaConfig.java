/*
 * Holds the Java launch settings of a project: main class and mode, VM parameters, arguments,
 * version bounds, runtime choices, and nested classpath, module path, JRE and native library
 * settings. Each setter fires a property change with the old and new value and then assigns the
 * field, and addListeners attaches one listener to this node and all five nested settings objects.
 * When an override source is given, the minimum and maximum version, beta VM, JDK-only and runtime
 * settings are read from it instead, and writeXML and readXML skip those values. isModular and
 * validateModular check the resulting combination.
 */
package com.melmedor.config;

import com.melmedor.build.CompileException;
import com.melmedor.config.model.ClassPathConfig;
import com.melmedor.config.model.NativeLibraryConfig;
import com.melmedor.config.settings.JreSettings;
import com.melmedor.config.settings.RuntimeSettings;
import com.install4j.runtime.util.VersionCheck;

import java.beans.PropertyChangeListener;

import org.jdom2.Element;

public class JavaConfig extends ConfigElement {
    /**
     * Baseline passed as the first argument to VersionCheck.checkCompatible in both OrDefault
     * getters, and also their fallback result.
     */
    public static final String DEFAULT_MIN_VERSION = "1.7";

    public static final String MAIN_CLASS_KEY = "mainClass";
    public static final String MAIN_MODE_KEY = "mainMode";
    public static final String VM_PARAMETERS_KEY = "vmParameters";
    public static final String ARGUMENTS_KEY = "arguments";
    public static final String PASSTHROUGH_KEY = "allowVMPassthroughParameters";
    public static final String MIN_VERSION_KEY = "minVersion";
    public static final String MAX_VERSION_KEY = "maxVersion";
    public static final String PREFERRED_VM_KEY = "preferredVM";
    public static final String BETA_VM_KEY = "allowBetaVM";
    public static final String JDK_ONLY_KEY = "jdkOnly";
    public static final String BUNDLE_RUNTIME_KEY = "bundleRuntime";

    private static final String JAVA_ELEMENT = "java";

    /**
     * Null when built with the one-argument constructor; when set, the version getters,
     * isAllowBetaVM, isJdkOnly and getRuntimeSettings delegate to it whether or not it reports
     * itself overridden.
     */
    private ProjectConfig.OverrideSource overrideSource;

    private String mainClass = "";
    private MainMode mainMode = MainMode.CLASSPATH;
    private String vmParameters = "";
    private String arguments = "";
    private boolean allowVMPassthrough = true;

    private String minVersion = "";
    private String maxVersion = "";
    private String preferredVM = "";

    private boolean allowBetaVM = false;
    private boolean jdkOnly = false;

    private boolean bundleRuntime = true;

    /**
     * Field initializers run after super(projectContext) returns, so getProjectContext is already
     * usable here; the classpath and module path share one type and are told apart by their
     * element name.
     */
    private final RuntimeSettings runtimeSettings = new RuntimeSettings(getProjectContext());
    private final ClassPathConfig classpathSettings = new ClassPathConfig(getProjectContext(), ClassPathConfig.CLASS_PATH_ELEMENT);
    private final ClassPathConfig moduleSettings = new ClassPathConfig(getProjectContext(), ClassPathConfig.MODULE_PATH_ELEMENT);
    private final JreSettings jreSettings = new JreSettings(getProjectContext());
    private final NativeLibraryConfig nativeLibrarySettings = new NativeLibraryConfig(getProjectContext());

    public JavaConfig(ConfigDocument projectContext) {
        super(projectContext);
    }

    public JavaConfig(ConfigDocument projectContext, ProjectConfig.OverrideSource overrideSource) {
        this(projectContext);
        this.overrideSource = overrideSource;
    }

    /**
     * Keep in step with removeListeners: a nested settings object must be registered in both, or
     * its changes go unseen or the listener stays attached after removal.
     */
    public void addListeners(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
        runtimeSettings.addPropertyChangeListener(listener);
        classpathSettings.addPropertyChangeListener(listener);
        moduleSettings.addPropertyChangeListener(listener);
        jreSettings.addPropertyChangeListener(listener);
        nativeLibrarySettings.addPropertyChangeListener(listener);
    }

    public void removeListeners(PropertyChangeListener listener) {
        removePropertyChangeListener(listener);
        runtimeSettings.removePropertyChangeListener(listener);
        classpathSettings.removePropertyChangeListener(listener);
        moduleSettings.removePropertyChangeListener(listener);
        jreSettings.removePropertyChangeListener(listener);
        nativeLibrarySettings.removePropertyChangeListener(listener);
    }

    /**
     * The flag is handed to replaceVariables; writeXML saves the raw field, not this result.
     */
    public String getMainClass(boolean substituteCompilerVariables) {
        return replaceVariables(mainClass, substituteCompilerVariables);
    }

    public void setMainClass(String mainClass) {
        fireStringPropertyChange(MAIN_CLASS_KEY, this.mainClass, mainClass);
        this.mainClass = mainClass;
    }

    public MainMode getMainMode() {
        return mainMode;
    }

    public void setMainMode(MainMode mainMode) {
        fireEnumPropertyChange(MAIN_MODE_KEY, this.mainMode, mainMode);
        this.mainMode = mainMode;
    }

    public String getVmParameters(boolean substituteCompilerVariables) {
        return replaceVariables(vmParameters, substituteCompilerVariables);
    }

    public void setVmParameters(String vmParameters) {
        fireStringPropertyChange(VM_PARAMETERS_KEY, this.vmParameters, vmParameters);
        this.vmParameters = vmParameters;
    }

    public String getPreferredVM() {
        return preferredVM;
    }

    public void setPreferredVM(String preferredVM) {
        fireStringPropertyChange(PREFERRED_VM_KEY, this.preferredVM, preferredVM);
        this.preferredVM = preferredVM;
    }

    public boolean isBundleRuntime() {
        return bundleRuntime;
    }

    public void setBundleRuntime(boolean bundleRuntime) {
        fireBooleanPropertyChange(BUNDLE_RUNTIME_KEY, this.bundleRuntime, bundleRuntime);
        this.bundleRuntime = bundleRuntime;
    }

    public String getArguments(boolean substituteCompilerVariables) {
        return replaceVariables(arguments, substituteCompilerVariables);
    }

    public void setArguments(String arguments) {
        fireStringPropertyChange(ARGUMENTS_KEY, this.arguments, arguments);
        this.arguments = arguments;
    }

    public boolean isAllowVMPassthrough() {
        return allowVMPassthrough;
    }

    public void setAllowVMPassthrough(boolean allowVMPassthrough) {
        fireBooleanPropertyChange(PASSTHROUGH_KEY, this.allowVMPassthrough, allowVMPassthrough);
        this.allowVMPassthrough = allowVMPassthrough;
    }

    /**
     * With an override source present, the local minVersion field is ignored even if it holds a
     * value, and the source applies the substitution flag itself.
     */
    public String getMinVersion(boolean substituteCompilerVariables) {
        if (overrideSource != null) {
            return overrideSource.getMinVersion(substituteCompilerVariables);
        }
        return replaceVariables(minVersion, substituteCompilerVariables);
    }

    // Raises an incompatible minimum version to the default unless the versions are overridden
    public String getMinVersionOrDefault() {
        // Variables are always substituted before comparing, so a version given through a compiler
        // variable is checked by its value.
        String minVersion = getMinVersion(true);
        // When overridden, the source's value is returned untouched, even if it would fail the
        // check against 1.7.
        if (isOverridden() || VersionCheck.checkCompatible(DEFAULT_MIN_VERSION, minVersion)) {
            return minVersion;
        }
        return DEFAULT_MIN_VERSION;
    }

    public String getMaxVersionOrDefault() {
        String maxVersion = getMaxVersion(true);
        // Null, empty or whitespace-only maximums pass through as is, as does any value when
        // overridden; a maximum that fails the check against 1.7 falls back to
        // getMinVersionOrDefault, so the upper bound becomes the effective minimum.
        if (isOverridden() || maxVersion == null || maxVersion.trim().isEmpty() || VersionCheck.checkCompatible(DEFAULT_MIN_VERSION, maxVersion)) {
            return maxVersion;
        }
        return getMinVersionOrDefault();
    }

    public boolean isOverridden() {
        // Stricter than the null checks in the getters: a present source that reports not
        // overridden still supplies the values, but the OrDefault getters then apply the 1.7 check
        // to them.
        return overrideSource != null && overrideSource.isOverridden();
    }

    public void setMinVersion(String minVersion) {
        fireStringPropertyChange(MIN_VERSION_KEY, this.minVersion, minVersion);
        this.minVersion = minVersion;
    }

    public String getMaxVersion(boolean substituteCompilerVariables) {
        if (overrideSource != null) {
            return overrideSource.getMaxVersion(substituteCompilerVariables);
        }
        return replaceVariables(maxVersion, substituteCompilerVariables);
    }

    public void setMaxVersion(String maxVersion) {
        fireStringPropertyChange(MAX_VERSION_KEY, this.maxVersion, maxVersion);
        this.maxVersion = maxVersion;
    }

    /**
     * Same delegation rule as getMinVersion: the local flag only counts when no override source
     * exists.
     */
    public boolean isAllowBetaVM() {
        if (overrideSource != null) {
            return overrideSource.isAllowBetaVM();
        }
        return allowBetaVM;
    }

    public void setAllowBetaVM(boolean allowBetaVM) {
        fireBooleanPropertyChange(BETA_VM_KEY, this.allowBetaVM, allowBetaVM);
        this.allowBetaVM = allowBetaVM;
    }

    public boolean isJdkOnly() {
        if (overrideSource != null) {
            return overrideSource.isJdkOnly();
        }
        return jdkOnly;
    }

    public void setJdkOnly(boolean jdkOnly) {
        fireBooleanPropertyChange(JDK_ONLY_KEY, this.jdkOnly, jdkOnly);
        this.jdkOnly = jdkOnly;
    }

    /**
     * The local runtimeSettings is used only without an override source; in that case it is also
     * what writeXML and readXML handle.
     */
    public RuntimeSettings getRuntimeSettings() {
        if (overrideSource != null) {
            return overrideSource.getRuntimeSettings();
        }
        return runtimeSettings;
    }

    /**
     * Classpath, module, JRE and native library settings always belong to this node and are never taken
     * from the override source.
     */
    public ClassPathConfig getClassPath() {
        return classpathSettings;
    }

    public ClassPathConfig getModulePath() {
        return moduleSettings;
    }

    public JreSettings getJreSettings() {
        return jreSettings;
    }

    public NativeLibraryConfig getNativeLibraryConfig() {
        return nativeLibrarySettings;
    }

    @Override
    public void writeXML(Element parent) {
        // Writes one java child under parent; readXML looks for that same name, and both methods
        // go through the keys in the same order.
        Element e = new Element(JAVA_ELEMENT);
        writeString(e, MAIN_CLASS_KEY, mainClass);
        writeEnum(e, MAIN_MODE_KEY, mainMode);
        writeString(e, VM_PARAMETERS_KEY, vmParameters);
        writeString(e, ARGUMENTS_KEY, arguments);
        writeBoolean(e, PASSTHROUGH_KEY, allowVMPassthrough);
        writeString(e, PREFERRED_VM_KEY, preferredVM);
        writeBoolean(e, BUNDLE_RUNTIME_KEY, bundleRuntime);
        // version settings are only stored when they are not taken from the override source
        if (overrideSource == null) {
            // The test is on the source being present, not on isOverridden, so a source that is
            // not overridden still keeps these values out of the file.
            writeString(e, MIN_VERSION_KEY, minVersion);
            writeString(e, MAX_VERSION_KEY, maxVersion);
            writeBoolean(e, BETA_VM_KEY, allowBetaVM);
            writeBoolean(e, JDK_ONLY_KEY, jdkOnly);
            runtimeSettings.writeXML(e);
        }
        classpathSettings.writeXML(e);
        moduleSettings.writeXML(e);
        jreSettings.writeXML(e);
        nativeLibrarySettings.writeXML(e);
        parent.addContent(e);
    }

    @Override
    public void readXML(Element parent) {
        // A missing java child leaves every field as it was; within it, each read uses the current
        // value as its default, so an absent key keeps the present value.
        Element e = parent.getChild(JAVA_ELEMENT);
        if (e != null) {
            // Fields are assigned directly instead of through the setters, so the setters' change
            // events are not fired while loading.
            mainClass = readString(e, MAIN_CLASS_KEY, mainClass);
            mainMode = (MainMode) readEnum(e, MAIN_MODE_KEY, mainMode);
            vmParameters = readString(e, VM_PARAMETERS_KEY, vmParameters);
            arguments = readString(e, ARGUMENTS_KEY, arguments);
            allowVMPassthrough = readBoolean(e, PASSTHROUGH_KEY, allowVMPassthrough);
            preferredVM = readString(e, PREFERRED_VM_KEY, preferredVM);
            bundleRuntime = readBoolean(e, BUNDLE_RUNTIME_KEY, bundleRuntime);
            // With an override source the local version fields keep their current values, empty
            // strings and false on a fresh instance, whatever the file holds.
            if (overrideSource == null) {
                minVersion = readString(e, MIN_VERSION_KEY, minVersion);
                maxVersion = readString(e, MAX_VERSION_KEY, maxVersion);
                allowBetaVM = readBoolean(e, BETA_VM_KEY, allowBetaVM);
                jdkOnly = readBoolean(e, JDK_ONLY_KEY, jdkOnly);
                runtimeSettings.readXML(e);
            }
            classpathSettings.readXML(e);
            moduleSettings.readXML(e);
            jreSettings.readXML(e);
            nativeLibrarySettings.readXML(e);
        }
    }

    public boolean isModular() {
        // True if the module path has any entry or the main mode is MODULE; either one alone is
        // enough.
        return !getModulePath().getEntries().isEmpty() || getMainMode() == MainMode.MODULE;
    }

    public void validateModular() throws CompileException {
        if (isModular()) {
            // Uses the effective minimum, which may come from the override source, not the value
            // adjusted by getMinVersionOrDefault.
            String minVersion = getMinVersion(true);
            // A missing minimum or any 1.x version is rejected: "1.8" fails, while "9" or "11"
            // passes; a value made only of spaces is not empty and does not start with "1.", so it
            // passes this check.
            if (minVersion == null || minVersion.isEmpty() || minVersion.startsWith("1.")) {
                throw new CompileException("Modular launchers require a minimum Java version of 9.");
            }
            // In MODULE mode the main class must contain a slash, as in a module/class pair;
            // classpath mode made modular only by module path entries skips this check.
            if (getMainMode() == MainMode.MODULE && !getMainClass(true).contains("/")) {
                throw new CompileException("Modular launchers must specify the main class explicitly.");
            }
        }
    }
}
