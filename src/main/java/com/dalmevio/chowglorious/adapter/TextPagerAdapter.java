/*
 * Supplies a ViewPager with prebuilt views, attaching a page's view when it is requested and
 * detaching it when it is discarded; titles and views are matched by index.
 */
package com.dalmevio.chowglorious.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of ready views, each with its title.
 */
public class TextPagerAdapter extends PagerAdapter {

    private final List<String> titles;
    private final List<View> views;

    public TextPagerAdapter(List<String> titles, List<View> views) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same stored view is reused each time and also serves as the page key checked in
        // isViewFromObject.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as views for every page to have a title.
        return titles.get(position);
    }
}
