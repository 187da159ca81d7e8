package com.melmedor.common;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Java version expressions of the version-specific VM parameters. The launcher compares the
 * version of the JVM it starts against them in table order. An expression is one of:
 * <ul>
 * <li>a single major Java version: {@code 1.8} or {@code 12} (a major version is {@code 1.N} or a
 * number without leading zero; {@code 1.8} is major version 8);</li>
 * <li>a range of major versions, both ends included: {@code 11-13} or {@code 1.7-17}; the lower
 * end must not be above the upper end;</li>
 * <li>a half-open range: {@code -1.8} (1.8 and lower) or {@code 9-} (9 and higher);</li>
 * <li>a single full Java version in double quotes, with the wildcards {@code *} (any characters)
 * and {@code ?} (one character): {@code "1.8.0_202"} or {@code "1.8.0_1??"}; between the quotes
 * letters, digits and {@code . _ - +} are allowed besides the wildcards;</li>
 * <li>{@code *} alone, matching every version (it belongs last).</li>
 * </ul>
 * No spaces are allowed inside an expression.
 */
public class JavaVersionMatcher {

  private static final String MAJOR = "(1\\.[0-9]+|[1-9][0-9]*)";
  private static final Pattern SINGLE = Pattern.compile(MAJOR);
  private static final Pattern RANGE = Pattern.compile(MAJOR + "-" + MAJOR);
  private static final Pattern HALF_OPEN = Pattern.compile("-" + MAJOR + "|" + MAJOR + "-");
  private static final Pattern QUOTED = Pattern.compile("\"[0-9A-Za-z._+\\-*?]+\"");

  private JavaVersionMatcher() {
  }

  public static boolean isValidExpression(String expression) {
    if (expression.equals("*") || SINGLE.matcher(expression).matches()
        || HALF_OPEN.matcher(expression).matches() || QUOTED.matcher(expression).matches()) {
      return true;
    }
    Matcher range = RANGE.matcher(expression);
    return range.matches() && majorVersion(range.group(1)).compareTo(majorVersion(range.group(2))) <= 0;
  }

  /**
   * "1.8" gives 8, "17" gives 17.
   */
  private static BigInteger majorVersion(String major) {
    return new BigInteger(major.startsWith("1.") ? major.substring(2) : major);
  }
}
