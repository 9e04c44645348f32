/*
 * Process-wide mutable flags for debug, trace and general logging.
 */
package com.up.ads.analytics.event;

public class LogSwitches {
  public static boolean debugEnabled = false;
  public static boolean traceEnabled = false;
  public static boolean enabled = true;
}
