package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's PDFValueSignatureCall: the callback that computes the
 * signing digest, handed in by the caller of MuPDFCore.insertAllLabel.
 */
public interface PDFValueSignatureCall {
    SignDigestValue HasSignDigestValue(String certificateSerialNumber, int keyLength, int hashAlgorithm,
                                       String signDigetBase, String timestamp);
}
