/*
 * Derives the API root URL by appending a path to the inherited base URL; the class cannot be
 * instantiated.
 */
package com.ralnevo.simdara.api;

import com.ralnevo.simdara.C;

public final class ApiC extends C {
  static final String API_URL = BASE_URL + "_ah/api/";

  private ApiC() {
  }
}
