/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.garmetix.dzpdf.fitz.bean;

public class SealBean {
}
