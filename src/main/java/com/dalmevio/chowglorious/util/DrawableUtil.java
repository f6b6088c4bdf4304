/*
 * Turns image URIs into drawables and tints drawables on views. uriToDrawable loads an image
 * synchronously through Universal Image Loader. drawRightImage and setLayoutBackground build on
 * it; setLayoutBackground loads on a worker thread and posts the result back to the view. The
 * toColorDrawable and tintDrawable overloads wrap a drawable with DrawableCompat and apply a color
 * state list. When no color is given they use R.color.main_color, read from the application's
 * current activity.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DrawableUtil {

    public static void drawRightImage(Activity context, TextView textView,
                                      String uri, int height, int width) {
        // 获得按钮的实例,通过一张网络图片的uri获取相应的drawable,然后添加到按钮右边
        Drawable d = uriToDrawable(uri);
        // width and height are in dp and converted to pixels; setCompoundDrawables draws using the
        // bounds already set, so without this step the icon would not get this size.
        d.setBounds(0, 0, DisplayUtil.dip2px(context, width),
                DisplayUtil.dip2px(context, height));
        textView.setCompoundDrawables(null, null, d, null);
    }

    public static Drawable uriToDrawable(String uri) {
        // loadImageSync blocks until the image is loaded, so for a network URI this has to run off
        // the main thread, as setLayoutBackground does.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);
        Drawable d = new BitmapDrawable(bitmap);
        return d;
    }

    public static Drawable toColorDrawable(Resources res, int resId) {
        return toColorDrawable(res, resId, null);
    }

    public static Drawable toColorDrawable(Resources res, int resId,
                                           ColorStateList color) {
        if(color == null) {
            Activity context = EallApplication.getInstance().getActivity();
            color = context.getResources().getColorStateList(R.color.main_color);
        }

        Bitmap bmpOrg = BitmapFactory.decodeResource(res, resId);
        Drawable drawable = new BitmapDrawable(bmpOrg);
        // wrap returns a tintable drawable; assigning it inside the call means the tinted wrapper,
        // not the original bitmap drawable, is returned.
        DrawableCompat.setTintList(drawable = DrawableCompat.wrap(drawable), color);

        return drawable;
    }

    public static void tintDrawable(ImageView view) {
        tintDrawable(view, null);
    }

    public static void tintDrawable(ImageView view, ColorStateList color) {
        if(color == null) {
            Activity context = EallApplication.getInstance().getActivity();
            color = context.getResources().getColorStateList(R.color.main_color);
        }

        Drawable drawable = view.getDrawable();
        // The wrapped drawable is set back on the view, because the tint lives on the wrapper.
        DrawableCompat.setTintList(drawable = DrawableCompat.wrap(drawable), color);

        view.setImageDrawable(drawable);
    }

    public static void tintDrawable(View view) {
        tintDrawable(view, null);
    }

    public static void tintDrawable(View view, ColorStateList color) {
        if(color == null) {
            Activity context = EallApplication.getInstance().getActivity();
            color = context.getResources().getColorStateList(R.color.main_color);
        }

        Drawable drawable = view.getBackground();
        DrawableCompat.setTintList(drawable = DrawableCompat.wrap(drawable), color);

        // setBackground exists only from API 16, so on older versions the view keeps its original
        // background object.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        }
    }

    /**
     * 根据图片url设置view背景
     */
    public static void setLayoutBackground(final String url, final ViewGroup layout) {
        // Each call starts a new thread because uriToDrawable blocks; post hands the result back
        // to the view's UI thread, where views may be changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = uriToDrawable(url);
                // 回到主线程设置背景
                layout.post(() -> layout.setBackground(drawable));
            }
        }).start();
    }
}
