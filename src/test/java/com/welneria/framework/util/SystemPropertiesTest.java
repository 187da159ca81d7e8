/*
 * Checks the null and empty rules of the property and string helpers. An unset or empty system
 * property falls back to the given default, and a null key goes straight to the supplier. Of the
 * string helpers, toLower passes null through, isEmpty treats a blank string as not empty, and
 * defaultIfEmpty replaces an empty string with the supplied value.
 */
package com.welneria.framework.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class SystemPropertiesTest {

  @Test
  void unsetOrEmptyPropertyGivesDefault() {
    String key = "welneria.test.property";
    System.clearProperty(key);
    assertNull(SystemProperties.getProperty(key));
    assertEquals("fallback", SystemProperties.getPropertyOrDefault(key, "fallback"));
    // An empty value counts the same as an unset one; the finally block clears it so other tests
    // do not see it.
    System.setProperty(key, "");
    try {
      assertEquals("fallback", SystemProperties.getPropertyOrDefault(key, "fallback"));
    } finally {
      System.clearProperty(key);
    }
    // A missing key is not looked up at all
    assertEquals("fallback", SystemProperties.getPropertyOrSupply(null, () -> "fallback"));
    assertEquals(System.getProperty("user.name"), SystemProperties.getUserName("nobody"));
  }

  @Test
  void stringsNullRules() {
    assertNull(Strings.toLower(null));
    assertEquals("abc", Strings.toLower("AbC"));
    assertFalse(Strings.isEmpty(" "));
    assertEquals("def", Strings.defaultIfEmpty("", () -> "def"));
    // A null string with a null supplier gives null instead of failing.
    assertNull(Strings.defaultIfEmpty(null, null));
  }
}
