package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Outline entry; the stand-in reads no outline.
 */
public class Outline {
}
