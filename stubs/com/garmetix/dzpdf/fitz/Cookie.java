package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Cookie (progress/abort token of a render); the stand-in
 * renders at once, so it carries nothing.
 */
public class Cookie {
}
