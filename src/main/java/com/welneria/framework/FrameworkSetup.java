package com.welneria.framework;

/**
 * Holds the application's provider, through which framework components reach the application's
 * dialogs, help and icons.
 */
public class FrameworkSetup {

  private static ApplicationProvider provider;

  public static void register(ApplicationProvider applicationProvider) {
    provider = applicationProvider;
  }

  public static ApplicationProvider getProvider() {
    return provider;
  }
}
