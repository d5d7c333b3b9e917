/*
 * Declares a helper class that has no fields or methods.
 */
package com.ralnevo.simdara.api;

public class ApiHelper {}
