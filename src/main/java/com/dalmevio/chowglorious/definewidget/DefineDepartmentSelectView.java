/*
 * A department picker button. A JSON value is shown by its department name and stored in the
 * shared map as id and name only, and a click opens DepartmentActivity for a result keyed by the
 * widget id.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DepartmentActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefineDepartmentSelectView extends DefineBaseButton {


    public DefineDepartmentSelectView(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) throws JSONException {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        String name = widgetEntity.getName();
        if (!IsNullOrEmpty.isEmpty(value)) {
            // A value not wrapped in braces keeps the text the base constructor showed. Malformed
            // JSON throws out of the constructor.
            if (value.startsWith("{") && value.endsWith("}")) {
                JSONObject object = new JSONObject(value);
                this.setText(object.optString("department"));
                // Built by concatenation, so department_id "7" and department "Sales" give
                // {"department_id":"7","department":"Sales"}; other keys in the value are dropped.
                map.put(widgetEntity.getId(), "{\"department_id\":\"" + object.optString("department_id") + "\",\"department\":\"" + object.optString("department") + "\"}");
                initNavigation.updateMap(map);
            }
            if (!isPic)
                this.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            // With no value, the name is shown in the plain colour; an empty name leaves the base
            // text.
            if (!IsNullOrEmpty.isEmpty(name)) {
                this.setText(name);
                this.setTextColor(getResources().getColor(R.color.font_text));
            }
        }


        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DepartmentActivity.class);
                i.putExtra("id", widgetEntity.getId());
                i.putExtra("name", widgetEntity.getName());
                i.putExtra("placeHolder", widgetEntity.getPlaceholder());
                // The picked department returns through onActivityResult with request code
                // Global.INTENT_SEND.
                context.startActivityForResult(i, Global.INTENT_SEND);
            }
        });

    }
}
