// Stand-in for ShareSDK's one-key share panel (a service that can't be had): it keeps what is set, shares
// nothing, and reports a cancel to the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public static final int ACTION_SHARE = 9;

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String[] imageArray;
    private String url;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageArray(String[] imageArray) {
        this.imageArray = imageArray;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** The panel's extra button; no panel shows, so it is never pressed. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void show(Context context) {
        Log.d("OnekeyShare", "no share service: " + title + " " + titleUrl + " " + text + " " + url + " " + site + " "
                + siteUrl + " " + imagePath + " " + (imageArray == null ? 0 : imageArray.length) + " sso=" + !ssoDisabled);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCancel(new Platform("OnekeyShare"), ACTION_SHARE));
        }
    }
}
