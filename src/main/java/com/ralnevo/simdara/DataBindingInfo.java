/*
 * Declares a class that has no fields or methods.
 */
package com.ralnevo.simdara;

public class DataBindingInfo {}
