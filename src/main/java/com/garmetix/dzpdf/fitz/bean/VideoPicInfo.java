/*
 * Holds a face ID, a face token, a pic string and a liveness score through plain getters and
 * setters, with every string null until it is set.
 */
package com.garmetix.dzpdf.fitz.bean;

public class VideoPicInfo {

    private String face_id;
    private String face_token;
    private String pic;
    /**
     * Stored as an int, so a fractional score cannot be kept here; it reads 0 when unset.
     */
    private int liveness_score;

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public String getFace_token() {
        return face_token;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getLiveness_score() {
        return liveness_score;
    }

    public void setLiveness_score(int liveness_score) {
        this.liveness_score = liveness_score;
    }
}
