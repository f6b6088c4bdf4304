package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Page: bounds from the page's own MediaBox; the content
 * renders blank, and it has no links and no text to find.
 */
public class Page {
    final PDFDocument doc;
    final int number;

    Page(PDFDocument doc, int number) {
        this.doc = doc;
        this.number = number;
    }

    public Rect getBounds() {
        float[] size = doc.pageSizes.get(number);
        return new Rect(0, 0, size[0], size[1]);
    }

    public DisplayList toDisplayList(boolean noAnnotations) {
        return new DisplayList(getBounds());
    }

    public Link[] getLinks() {
        return new Link[0];
    }

    public Rect[] search(String needle) {
        return new Rect[0];
    }

    public void destroy() {
    }
}
