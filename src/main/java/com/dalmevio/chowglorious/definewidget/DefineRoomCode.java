/*
 * A DefineBaseButton that shows a preset block/unit/room JSON object as text and keeps it in the
 * shared map. It also turns uri_param into a query string once, and every tap hands that string to
 * RoomCodeActivity as "post", together with the current button text.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.RoomCodeActivity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A block-unit-room field. RoomCodeActivity loads the codes from the room-code URL plus the
 * widget's uri_param as a query string, and returns "block-unit-room" as the shown value.
 */
public class DefineRoomCode extends DefineBaseButton {

    public DefineRoomCode(final Activity context, final WidgetEntity widgetEntity, int width, boolean isPic, String textColor, String gravity, Map map, InitNavigation initNavigation, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        String value = widgetEntity.getValue();
        // For example, {"block":"1","unit":"2","room":"301"} shows "1-2-301". A missing key shows
        // as an empty part, as in "1--301".
        if (!IsNullOrEmpty.isEmpty(value) && value.startsWith("{") && value.endsWith("}")) {
            try {
                JSONObject object = new JSONObject(value);
                this.setText(object.optString("block") + "-" + object.optString("unit") + "-" + object.optString("room"));
                map.put(widgetEntity.getId(), value);
                initNavigation.updateMap(map);
                if (!isPic)
                    this.setTextColor(getResources().getColor(R.color.main_color));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // post is built once in the constructor and captured by the click lambda.
        final StringBuilder post = new StringBuilder();
        String param = widgetEntity.getUri_param();
        if (!IsNullOrEmpty.isEmpty(param) && param.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(param);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The first pair starts with "?" and the rest with "&", so {"a":"1","b":"2"}
                    // gives "?a=1&b=2". Pair order follows the JSONObject's key iteration.
                    post.append(post.length() == 0 ? "?" : "&").append(key).append("=").append(object.optString(key));
                }
            } catch (JSONException e) {
                // A malformed uri_param fails while the object is being built, so post stays
                // empty.
                e.printStackTrace();
            }
        }
        this.setOnClickListener(v -> {
            Intent i = new Intent(context, RoomCodeActivity.class);
            i.putExtra("id", widgetEntity.getId());
            i.putExtra("name", widgetEntity.getName());
            // Sends whatever text the button shows at the moment of the tap.
            i.putExtra("selectedStr", getText().toString());
            i.putExtra("post", post.toString());
            context.startActivityForResult(i, Global.INTENT_SEND);
        });
    }
}
