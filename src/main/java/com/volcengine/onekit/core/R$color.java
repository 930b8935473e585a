/*
 * Holds integer resource identifiers for colors, one constant per color name, which code in this
 * package passes to Android resource lookups instead of the names themselves.
 */
package com.volcengine.onekit.core;

public final class R$color {
  public static final int background_light_dark = 0x7f06001f;

  public static final int black = 0x7f0600b2;

  public static final int colorAccent = 0x7f0600c9;

  public static final int colorControlActivated = 0x7f0600ca;

  public static final int colorPrimaryDark = 0x7f0600cc;

  public static final int colorSplashBackground = 0x7f0600cd;

  public static final int colorToolbarText = 0x7f0600ce;

  public static final int colorTransparent = 0x7f0600cf;

  public static final int defaultDivisionLine = 0x7f0600ec;

  public static final int defaultHintText = 0x7f0600ed;

  public static final int defaultLinkText = 0x7f0600ee;

  public static final int defaultMainText = 0x7f0600ef;

  public static final int switch_blue = 0x7f060292;

  public static final int w1 = 0x7f0602b6;

  public static final int w2 = 0x7f0602b7;

  public static final int w3 = 0x7f0602b8;

  public static final int w4 = 0x7f0602b9;

  public static final int w5 = 0x7f0602ba;

  public static final int white = 0x7f0602bd;

  /**
   * Private so the class is used only as a holder of its constants and is never instantiated.
   */
  private R$color() {}
}
