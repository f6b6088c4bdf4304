/*
 * Binds MeActivity's view fields to views in its layout and clears them again. inject looks up
 * each id in source through the ButterKnife finder and casts the view to the field's type. reset
 * nulls the same set of fields, so the activity stops referencing those views. It must live in
 * MeActivity's package because the fields it writes are package-private.
 */
package com.dalmevio.chowglorious.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.CircularImageView;
import com.dalmevio.chowglorious.view.CustomImageText;
import com.dalmevio.chowglorious.view.NormalHeaderView;

public class MeActivity$$ViewInjector {
    /**
     * Each lookup is required: if an id is missing from source, the finder fails and its message
     * names the field from the description string, and no later field is assigned. A view of the
     * wrong class fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final MeActivity target, Object source) {
        target.ivPhoto = (CircularImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.scroll_view = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
        target.me_record = (CustomImageText) finder.findRequiredView(source, R.id.me_record, "field 'me_record'");
        target.my_home = (CustomImageText) finder.findRequiredView(source, R.id.my_home, "field 'my_home'");
        target.me_look_room = (CustomImageText) finder.findRequiredView(source, R.id.me_look_room, "field 'me_look_room'");
        target.me_second_room = (CustomImageText) finder.findRequiredView(source, R.id.me_second_room, "field 'me_second_room'");
        target.me_home_room = (CustomImageText) finder.findRequiredView(source, R.id.me_home_room, "field 'me_home_room'");
        target.me_rent_room = (CustomImageText) finder.findRequiredView(source, R.id.me_rent_room, "field 'me_rent_room'");
        target.me_agent = (CustomImageText) finder.findRequiredView(source, R.id.me_agent, "field 'me_agent'");
        // From here the ids and field names no longer match: R.id.me_sell fills sell, and the
        // me_toSale and me_xuRent ids follow the same pattern, so a layout rename must change the
        // id, not the field.
        target.sell = (CustomImageText) finder.findRequiredView(source, R.id.me_sell, "field 'sell'");
        target.lease = (CustomImageText) finder.findRequiredView(source, R.id.me_lease, "field 'lease'");
        target.toSale = (CustomImageText) finder.findRequiredView(source, R.id.me_toSale, "field 'toSale'");
        target.toRent = (CustomImageText) finder.findRequiredView(source, R.id.me_toRent, "field 'toRent'");
        target.xuSale = (CustomImageText) finder.findRequiredView(source, R.id.me_xuSale, "field 'xuSale'");
        target.xuRent = (CustomImageText) finder.findRequiredView(source, R.id.me_xuRent, "field 'xuRent'");
        target.me_name = (TextView) finder.findRequiredView(source, R.id.me_name, "field 'me_name'");
        target.me_tel = (TextView) finder.findRequiredView(source, R.id.me_tel, "field 'me_tel'");
        target.me_image = (ImageView) finder.findRequiredView(source, R.id.me_image, "field 'me_image'");
        target.setting = (ImageView) finder.findRequiredView(source, R.id.setting, "field 'setting'");
        // The layout id is header, while the field is headerView.
        target.headerView = (NormalHeaderView) finder.findRequiredView(source, R.id.header, "field 'headerView'");
        target.lltContent = (LinearLayout) finder.findRequiredView(source, R.id.llt_content, "field 'lltContent'");
    }

    /**
     * Clears exactly the 21 fields that inject assigns; a field added to inject also needs a line
     * here, or its view stays referenced.
     */
    public static void reset(MeActivity target) {
        target.ivPhoto = null;
        target.scroll_view = null;
        target.me_record = null;
        target.my_home = null;
        target.me_look_room = null;
        target.me_second_room = null;
        target.me_home_room = null;
        target.me_rent_room = null;
        target.me_agent = null;
        target.sell = null;
        target.lease = null;
        target.toSale = null;
        target.toRent = null;
        target.xuSale = null;
        target.xuRent = null;
        target.me_name = null;
        target.me_tel = null;
        target.me_image = null;
        target.setting = null;
        target.headerView = null;
        target.lltContent = null;
    }
}
