/*
 * ViewPager adapter over a list of prebuilt views. Each page's key object is the view itself, so
 * instantiateItem adds the view at that position and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. saveState returns null, so no adapter state survives
 * recreation.
 */
package com.garmetix.dzpdf.fitz.base;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class BaseVPLayoutAdapter extends PagerAdapter {
    /**
     * The list is stored as given and read live by getCount, so changing it needs
     * notifyDataSetChanged.
     */
    private ArrayList<View> lisView;

    public BaseVPLayoutAdapter(ArrayList<View> lisView) {
        super();
        this.lisView = lisView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(lisView.get(position));
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return lisView.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(lisView.get(position), 0);
        return lisView.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
