/*
 * Holds the inline agent settings for offline profiling and automated snapshot recording,
 * normalizes them on construction, checks them, and renders them as agent option strings. The
 * constructors trim text to null and flatten list values, so every list field is non-null and free
 * of blank entries. ProfilingConfig uses hasAnyOptions to decide whether inline options are
 * allowed and then calls validate. AgentArgsBuilder appends the output of toAgentArgs.
 */
package com.zendeno.buildtools;

import com.zendeno.agent.RecordingType;
import com.zendeno.agent.RecordingTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgentOptions {
  private static final String RECORDING_CPU = "cpu";
  private static final String RECORDING_ALLOCATION = "allocation";
  private static final String RECORDING_ALLOC = "alloc";

  /**
   * With every argument null, every has-flag is false and every list empty, so hasAnyOptions
   * returns false for this instance.
   */
  public static final AgentOptions EMPTY =
      new AgentOptions(null, null, null, null, null, null, null, null, null);

  private final CallTreeMode callTreeMode;
  private final Boolean lineNumbers;
  /**
   * Presence is tracked apart from the list, so a value that was given but is empty can still be
   * emitted, as in "profile=".
   */
  private final boolean hasProfile;
  private final List<String> profile;
  private final boolean hasCompact;
  private final List<String> compact;
  private final boolean hasIgnore;
  private final List<String> ignore;
  private final String snapshotFile;
  private final List<String> recording;
  private final String duration;
  private final String delay;

  public AgentOptions(
      CallTreeMode callTreeMode,
      Boolean lineNumbers,
      List<String> profile,
      List<String> compact,
      List<String> ignore,
      String snapshotFile,
      List<String> recording,
      String duration,
      String delay) {
    // Derives each has-flag from whether its list is non-null, for callers that have no separate
    // presence information.
    this(
        callTreeMode,
        lineNumbers,
        profile != null,
        profile,
        compact != null,
        compact,
        ignore != null,
        ignore,
        snapshotFile,
        recording,
        duration,
        delay);
  }

  public AgentOptions(
      CallTreeMode callTreeMode,
      Boolean lineNumbers,
      boolean hasProfile,
      List<String> profile,
      boolean hasCompact,
      List<String> compact,
      boolean hasIgnore,
      List<String> ignore,
      String snapshotFile,
      List<String> recording,
      String duration,
      String delay) {
    this.callTreeMode = callTreeMode;
    this.lineNumbers = lineNumbers;
    this.hasProfile = hasProfile;
    this.profile = parseList(profile);
    this.hasCompact = hasCompact;
    this.compact = parseList(compact);
    this.snapshotFile = trimToNull(snapshotFile);
    this.hasIgnore = hasIgnore;
    this.ignore = parseList(ignore);
    this.recording = parseList(recording);
    this.duration = trimToNull(duration);
    this.delay = trimToNull(delay);
  }

  public boolean hasAnyOptions() {
    return hasOfflineOptions() || hasAutomatedRecording();
  }

  public boolean hasAutomatedRecording() {
    // After normalization these fields are null or empty when not given, so only real values
    // count.
    return snapshotFile != null || !recording.isEmpty() || duration != null || delay != null;
  }

  public void validate() throws InvalidConfigException {
    validateRecordingTypes();
    validateTimeOption("duration", duration);
    validateTimeOption("delay", delay);
    // Recording, duration or delay without snapshotFile is rejected, while snapshotFile alone is
    // accepted.
    if (snapshotFile == null && (!recording.isEmpty() || duration != null || delay != null)) {
      throw new InvalidConfigException(
          "snapshotFile must be specified when automated recording options are used.");
    }
  }

  public List<String> toAgentArgs() {
    List<String> options = new ArrayList<>();
    // The order is fixed: tree mode, line numbers, the three filter lists, then the recording
    // settings, with list values joined by ':'.
    addOption(options, "callTreeMode", callTreeMode == null ? null : callTreeMode.getAgentOptionValue());
    addBooleanOption(options, "lineNumbers", lineNumbers);
    addListOptionIf(options, "profile", profile, hasProfile);
    addListOptionIf(options, "compact", compact, hasCompact);
    addListOptionIf(options, "ignore", ignore, hasIgnore);
    addOption(options, "snapshot", snapshotFile);
    addListOption(options, "recording", recording);
    addOption(options, "duration", duration);
    addOption(options, "delay", delay);
    return options;
  }

  private boolean hasOfflineOptions() {
    return callTreeMode != null
        || lineNumbers != null
        || hasProfile
        || hasCompact
        || hasIgnore;
  }

  private void validateRecordingTypes() throws InvalidConfigException {
    for (String recordingType : recording) {
      if (!isValidRecordingType(recordingType)) {
        throw new InvalidConfigException("invalid recording type: " + recordingType);
      }
    }
  }

  /**
   * Accepts the exact literals cpu, allocation and alloc, or any RecordingType other than
   * ALL_CUSTOM for which RecordingTypes.matches returns true.
   */
  private static boolean isValidRecordingType(String recordingType) {
    if (RECORDING_CPU.equals(recordingType)
        || RECORDING_ALLOCATION.equals(recordingType)
        || RECORDING_ALLOC.equals(recordingType)) {
      return true;
    }
    for (RecordingType type : RecordingType.values()) {
      if (type != RecordingType.ALL_CUSTOM && RecordingTypes.matches(type, recordingType)) {
        return true;
      }
    }
    return false;
  }

  private static void validateTimeOption(String name, String value) throws InvalidConfigException {
    if (value != null && !isTimeValue(value)) {
      throw new InvalidConfigException(
          "invalid value for " + name + ": " + value + ". Use a non-negative number optionally followed by s, m or h.");
    }
  }

  // digits, optionally followed by one of the units s, m or h
  private static boolean isTimeValue(String value) {
    // The constructor has already trimmed the value, so " 10m " arrives as "10m". "10m" and "45"
    // pass, while "m", "1.5h" and "-5" fail because only ASCII digits may come before the optional
    // unit.
    int len = value.length();
    if (len == 0) return false;
    int digitsLen = len;
    char lastChar = value.charAt(len - 1);
    if (lastChar < '0' || lastChar > '9') {
      if (lastChar != 's' && lastChar != 'm' && lastChar != 'h') return false;
      // Leaves the unit out of the digit check, so a lone unit leaves zero digits and is rejected
      // below.
      --digitsLen;
    }
    if (digitsLen == 0) return false;
    for (int i = 0; i < digitsLen; ++i) {
      char ch = value.charAt(i);
      if (ch < '0' || ch > '9') return false;
    }
    return true;
  }

  private static void addOption(List<String> options, String name, String value) {
    if (value != null) {
      options.add(name + "=" + value);
    }
  }

  private static void addBooleanOption(List<String> options, String name, Boolean value) {
    if (value != null) {
      addOption(options, name, value.toString());
    }
  }

  private static void addListOption(List<String> options, String name, List<String> value) {
    // Plain list options are emitted only when the list holds at least one element.
    addListOptionIf(options, name, value, !value.isEmpty());
  }

  private static void addListOptionIf(
      List<String> options, String name, List<String> value, boolean hasValue) {
    if (hasValue) {
      addOption(options, name, join(value));
    }
  }

  private static String join(List<String> list) {
    StringBuilder sb = new StringBuilder();
    for (String element : list) {
      if (sb.length() > 0) {
        sb.append(':');
      }
      sb.append(element);
    }
    return sb.toString();
  }

  /**
   * Each incoming item may itself hold colon-separated parts: ["a:b", " c ", null] becomes the
   * unmodifiable list [a, b, c]. A null or empty input gives the shared empty list.
   */
  private static List<String> parseList(List<String> values) {
    if (values == null || values.isEmpty()) {
      return Collections.emptyList();
    }
    List<String> result = new ArrayList<>();
    for (String item : values) {
      if (item == null) {
        continue;
      }
      for (String part : item.split(":")) {
        String trimmed = trimToNull(part);
        if (trimmed != null) {
          result.add(trimmed);
        }
      }
    }
    return Collections.unmodifiableList(result);
  }

  private static String trimToNull(String value) {
    if (value == null) {
      return null;
    }
    String trimmed = value.trim();
    // Whitespace-only text counts as absent, so an empty duration disables the option instead of
    // failing validation.
    return trimmed.isEmpty() ? null : trimmed;
  }
}
