/*
 * Pairs one image string with an optional action; both start null and are only stored and
 * returned, never checked or converted.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 图片浏览里的一张图片
 */
public class DetailImageEntity implements Serializable {
    private String image;
    /**
     * Null until setActionEntity is called, so any reader must handle an image with no action.
     */
    private ActionEntity actionEntity;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ActionEntity getActionEntity() {
        return actionEntity;
    }

    public void setActionEntity(ActionEntity actionEntity) {
        this.actionEntity = actionEntity;
    }
}
