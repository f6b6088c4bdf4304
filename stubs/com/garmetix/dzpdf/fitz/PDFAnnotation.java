package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's PDFAnnotation: keeps the field name, page and the
 * appearance rectangle (page units, from the top left) that the document writes when saved.
 */
public class PDFAnnotation {
    protected long pointer;
    String fieldName;
    int pageNumber;
    int left, top, width, height;
    byte[] image;

    protected PDFAnnotation(long pointer) {
        this.pointer = pointer;
    }

    public void setImageAppearance(int left, int top, int width, int height, byte[] image) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.image = image;
    }
}
