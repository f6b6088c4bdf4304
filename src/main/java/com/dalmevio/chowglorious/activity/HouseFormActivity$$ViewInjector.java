/*
 * Binds HouseFormActivity's six widget fields to views in its layout, by resource id. inject looks
 * up each view through the ButterKnife finder and casts it to the field's type. reset sets the
 * same six fields back to null, so the activity must not touch them again until inject runs.
 */
package com.dalmevio.chowglorious.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

public class HouseFormActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted field description when the id is absent from the
     * layout, so each binding here assumes activity_house_form contains all six ids.
     */
    public static void inject(ButterKnife.Finder finder, final HouseFormActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_back, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
        target.tab_layout = (TabLayout) view;
        view = finder.findRequiredView(source, R.id.list_house, "field 'listHouse'");
        target.listHouse = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
        target.tel = (Button) view;
        view = finder.findRequiredView(source, R.id.im, "field 'im'");
        target.im = (Button) view;
    }

    /**
     * Clears the six bound fields.
     */
    public static void reset(HouseFormActivity target) {
        target.back = null;
        target.title = null;
        target.tab_layout = null;
        target.listHouse = null;
        target.tel = null;
        target.im = null;
    }
}
