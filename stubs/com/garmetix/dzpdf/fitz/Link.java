package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Link; the stand-in finds no links, so none is made.
 */
public class Link {
}
