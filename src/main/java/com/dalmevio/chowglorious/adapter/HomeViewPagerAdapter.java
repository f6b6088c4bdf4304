/*
 * PagerAdapter whose pages are a fixed list of ImageViews supplied by the caller. Each page is
 * added to the container when instantiated and removed when destroyed, and the ImageView itself
 * serves as the page key.
 */
package com.dalmevio.chowglorious.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<ImageView> mViews;

    public HomeViewPagerAdapter(List<ImageView> views){
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the list, which is the same view instantiateItem
        // returned as the page key.
        container.removeView( mViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView( mViews.get(position) );
        return  mViews.get(position);
    }
}
