package com.orhanobut.logger;

public final class Logger {

  private static Printer printer = new c_2();

  /** It is used to get the settings object in order to change settings */
  public static Settings init(String tag) {
    // Each call replaces the static printer with a fresh instance before returning its settings.
    printer = new c_2();
    return printer.init(tag);
  }
}
