package com.garmetix.dzpdf.fitz;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the fitz native PDF core's PDFPage. createSignature makes the project's
 * PDFSignature (its constructor is private, as the native side makes it) and records it on the
 * document, which writes it when saved.
 */
public class PDFPage extends Page {

    PDFPage(PDFDocument doc, int number) {
        super(doc, number);
    }

    public PDFSignature createSignature(String fieldName) {
        try {
            Constructor<PDFSignature> c = PDFSignature.class.getDeclaredConstructor(long.class);
            c.setAccessible(true);
            PDFSignature signature = c.newInstance((long) doc.signatures.size() + 1);
            signature.fieldName = fieldName;
            signature.pageNumber = number;
            doc.signatures.add(signature);
            return signature;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
