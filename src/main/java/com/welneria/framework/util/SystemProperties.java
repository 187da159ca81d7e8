/*
 * Reads JVM system properties with a fallback value. An empty key, an unset or empty property, and
 * a SecurityException from the lookup all yield the default, which getPropertyOrSupply takes
 * lazily as a Supplier.
 */
package com.welneria.framework.util;

import com.welneria.framework.lib.shaded.common.util.function.Values;

import java.util.function.Supplier;

public final class SystemProperties {
   public static String getOsName() {
      return getProperty("os.name");
   }


   public static String getProperty(final String key) {
      return getPropertyOrDefault(key, Values.defaultValue());
   }

   static String getPropertyOrDefault(final String key, final String def) {
      return getPropertyOrSupply(key, () -> def);
   }

   static String getPropertyOrSupply(final String key, final Supplier<String> def) {
      try {
         if (Strings.isEmpty(key))
            return Values.get(def);
         // An empty value counts as missing, so user.name set to an empty string returns def.
         return Strings.defaultIfEmpty(System.getProperty(key), def);
      } catch (final SecurityException e) {
         return def.get();
      }
   }


   public static String getUserName(final String def) {
      return getPropertyOrDefault("user.name", def);
   }
}
