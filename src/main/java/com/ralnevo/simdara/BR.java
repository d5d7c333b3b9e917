/*
 * Holds fixed integer ids, one per bindable property name. Each name maps to a distinct number
 * from 0 to 10, with _all at 0.
 */
package com.ralnevo.simdara;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 3;

  public static final int affirmation = 9;

  public static final int event = 7;

  public static final int handlers = 6;

  public static final int itemAnimator = 5;

  public static final int itemDecoration = 10;

  public static final int layoutManager = 4;

  public static final int quote = 2;

  public static final int responseMessage = 8;

  public static final int sub = 1;
}
