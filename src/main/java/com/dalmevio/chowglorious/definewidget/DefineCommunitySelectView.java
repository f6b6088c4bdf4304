/*
 * A district, region and community picker button. At construction, a JSON value is reduced to
 * those three names and their ids, shown joined by dashes and stored in the shared map. A click
 * opens CommunitySelectActivity in single-select mode for a result.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.CommunitySelectActivity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefineCommunitySelectView extends DefineBaseButton {


    DistrictEntity entity;

    public DefineCommunitySelectView(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) throws JSONException {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        String name = widgetEntity.getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // Only the six district, region and community keys are copied, each as a string or ""
            // when absent, so any other keys in the value are dropped from the map entry.
            // Malformed JSON throws out of the constructor.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject object = new JSONObject(value);
                JSONObject selected = new JSONObject();
                selected.put("district", object.optString("district"));
                selected.put("district_id", object.optString("district_id"));
                selected.put("region", object.optString("region"));
                selected.put("region_id", object.optString("region_id"));
                selected.put("community", object.optString("community"));
                selected.put("community_id", object.optString("community_id"));
                // Shown as district-region-community, for example "A-B-C"; a missing region gives
                // "A--C".
                this.setText(object.optString("district") + "-" + object.optString("region") + "-" + object.optString("community"));
                map.put(widgetEntity.getId(), selected.toString());
                initNavigation.updateMap(map);
            }
            // Runs for any non-empty value, even one not wrapped in braces, whose text the base
            // constructor has already set.
            if (!isPic)
                this.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            if (!IsNullOrEmpty.isEmpty(name)) {
                this.setText(name);
                this.setTextColor(getResources().getColor(R.color.font_text));
            }
        }


        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CommunitySelectActivity.class);
                // Requests single selection; the result returns through onActivityResult with
                // request code Global.INTENT_SEND.
                i.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SINGLE_SELECT);
                i.putExtra("id", widgetEntity.getId());
                i.putExtra("name", widgetEntity.getName());
                i.putExtra("placeHolder", widgetEntity.getPlaceholder());
                context.startActivityForResult(i, Global.INTENT_SEND);

            }
        });

    }
}
