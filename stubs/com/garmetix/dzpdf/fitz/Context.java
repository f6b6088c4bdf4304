package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Context (the real one loads the native library).
 * Nothing to load here: init() does nothing.
 */
public class Context {
    public static void init() {
    }
}
