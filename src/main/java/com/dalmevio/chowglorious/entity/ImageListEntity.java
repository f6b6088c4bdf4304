/*
 * Holds a list of image-list data together with two actions, telAction and imAction. Each is
 * stored and returned by reference with no checks, and any of the three may be null.
 */
package com.dalmevio.chowglorious.entity;

import java.util.ArrayList;

public class ImageListEntity {
    private ActionEntity telAction;
    private ActionEntity imAction;
    private ArrayList<ImageListData> images;

    public ArrayList<ImageListData> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageListData> images) {
        this.images = images;
    }

    public ActionEntity getTelAction() {
        return telAction;
    }

    public void setTelAction(ActionEntity telAction) {
        this.telAction = telAction;
    }

    public ActionEntity getImAction() {
        return imAction;
    }

    public void setImAction(ActionEntity imAction) {
        this.imAction = imAction;
    }

}
