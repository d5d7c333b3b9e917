/*
 * Holds app-wide constants: debug and PIN display flags, all off, plus the two base URLs used to
 * build request addresses.
 */
package com.ralnevo.simdara;

public class C {
  public static final String debugMode = "false";
  public static final boolean isDebugMode = false;

  public final static boolean showPincode = false;

  public static final String BASE_URL = "https://app-backend.example/";
  public static final String BASE_URL_ABA = "https://payway.ababank.com/";
}
