/*
 * Feeds each expression from the table to JavaVersionMatcher.isValidExpression and compares the
 * result with the expected validity. The expression is also the assertion message, so a failing
 * row is named.
 */
package com.melmedor.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class JavaVersionMatcherTest {

  /**
   * Single quotes in CsvSource keep inner double quotes inside one value.
   */
  @ParameterizedTest
  @CsvSource({
      "1.8, true", "12, true", "11-13, true", "1.7-17, true", "-1.8, true", "9-, true",
      "'\"1.8.0_202\"', true", "'\"1.8.0_1??\"', true", "*, true",
      "17-11, false", "1.8-1.7, false", "-, false", "08, false", "1.8.0, false", "11 - 13, false",
      "'\"\"', false", "'\"1.8 0\"', false", "'1.8*', false", "abc, false"})
  void acceptsTheDocumentedForms(String expression, boolean valid) {
    assertEquals(valid, JavaVersionMatcher.isValidExpression(expression), expression);
  }
}
