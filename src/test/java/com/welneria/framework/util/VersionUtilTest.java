/*
 * Checks that a version range is valid unless its minimum is above its maximum, with parts
 * compared as numbers. For example, 1.8 is below 11, update 45 is below update 112, 1.8 matches
 * 1.8.0, and an empty bound leaves that side open.
 */
package com.welneria.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class VersionUtilTest {

  @ParameterizedTest
  @CsvSource({"1.8, 11, true", "1.8.0_45, 1.8.0_112, true", "1.8, 1.8.0, true", "'', 1.6, true", "9, '', true",
      "11, 1.8, false", "1.8.0_112, 1.8.0_45, false"})
  void minimumMustNotBeAboveMaximum(String min, String max, boolean valid) {
    assertEquals(valid, VersionUtil.isValidRange(min, max), min + " / " + max);
  }
}
