package com.garmetix.dzpdf.fitz;

/**
 * Stand-in for the fitz native PDF core's Buffer, here a Java byte array.
 */
public class Buffer {
    private byte[] data;

    public Buffer(byte[] data) {
        this.data = data;
    }

    public int getLength() {
        return data.length;
    }

    public void readBytesInto(int at, byte[] bs, int off, int len) {
        System.arraycopy(data, at, bs, off, len);
    }

    public void destroy() {
        data = new byte[0];
    }
}
