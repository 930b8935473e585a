/*
 * Holds the integer resource identifier of the text_tip view.
 */
package com.volcengine.onekit.core;

public final class R$id {
  public static final int text_tip = 0x7f090878;

  private R$id() {}
}
