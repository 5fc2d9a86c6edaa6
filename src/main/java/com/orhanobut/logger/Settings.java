/*
 * Holds logger defaults: method count 2, thread info shown, offset 0, level FULL.
 */
package com.orhanobut.logger;

public final class Settings {

  private int methodCount = 2;
  private boolean showThreadInfo = true;
  private int methodOffset = 0;
  private LogLevel logLevel = LogLevel.FULL;

}
