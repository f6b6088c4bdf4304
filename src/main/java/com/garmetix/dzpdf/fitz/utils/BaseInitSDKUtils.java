/*
 * Declares an empty public class that adds no fields or methods.
 */
package com.garmetix.dzpdf.fitz.utils;

public class BaseInitSDKUtils {
}
