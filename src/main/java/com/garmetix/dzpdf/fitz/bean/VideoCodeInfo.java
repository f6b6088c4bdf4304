/*
 * Holds an identify string, an int similarity and a create string, each exposed by a plain getter
 * and setter with no checks; similarity reads 0 until it is set.
 */
package com.garmetix.dzpdf.fitz.bean;

public class VideoCodeInfo {

    private String identify;
    private int similarity;
    private String create;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }
}
