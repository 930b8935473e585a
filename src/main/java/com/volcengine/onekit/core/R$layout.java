/*
 * Holds the integer resource identifier of the activity_simulate layout.
 */
package com.volcengine.onekit.core;

public final class R$layout {
  public static final int activity_simulate = 0x7f0c0032;

  private R$layout() {}
}
