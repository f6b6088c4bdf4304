// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the media kind to choose.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
