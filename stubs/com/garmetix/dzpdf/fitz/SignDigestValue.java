package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's SignDigestValue, the answer of
 * PDFValueSignatureCall.HasSignDigestValue; nothing in the project reads its members.
 */
public class SignDigestValue {
}
