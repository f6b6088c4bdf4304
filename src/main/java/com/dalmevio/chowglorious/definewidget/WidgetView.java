/*
 * Turns one WidgetEntity into the matching field view and places it in the given row. The
 * constructor only stores the row, the sizes, the colors and the shared form map. setHidden, if
 * used, must come before drawView, which reads the two flags while building. drawView picks a view
 * class from the entity's widget string, applies the hidden flags, adds the view to the layout
 * and, when the view is a MapObject, records it in mMapView by entity id.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.ViewHidden;

import org.json.JSONException;

import java.util.Map;

/**
 * A form widget inside a custom row: drawView builds the field its "widget" type names, adds it
 * to the row and registers it under its id so picker results reach it.
 */
public class WidgetView {

    private final Activity activity;
    private final WidgetEntity entity;
    private final int width, height;
    /**
     * Lookup from widget id to the views that can receive picker results; the caller's map
     * receives every MapObject built here.
     */
    private final Map<String, MapObject> mMapView;
    private final LinearLayout layout;
    /**
     * Raw form map handed to each field view; the field views write their values into it and pass
     * it on to initNavigation.
     */
    private final Map map;
    private final InitNavigation initNavigation;
    private final String textColor, gravity;
    /**
     * Both flags are false until setHidden runs, so ViewHidden receives two false flags for a
     * widget drawn without it.
     */
    private boolean noPlace, hidden;

    public WidgetView(Activity activity, WidgetEntity entity, int width, Map<String, MapObject> mMapView, LinearLayout layout, Map map, InitNavigation initNavigation, String textColor, String gravity, int height) {
        this.activity = activity;
        this.entity = entity;
        this.width = width;
        this.mMapView = mMapView;
        this.layout = layout;
        this.map = map;
        this.initNavigation = initNavigation;
        this.textColor = textColor;
        this.gravity = gravity;
        this.height = height;
    }

    public void setHidden(boolean noPlace, boolean hidden) {
        this.noPlace = noPlace;
        this.hidden = hidden;
    }

    public void drawView() throws JSONException {
        TextView view;
        // A null widget string throws NullPointerException at this switch, so the entity must
        // carry a type.
        switch (entity.getWidget()) {
            case "SingleSelect":
                view = new DefineSingleSelect(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "MultiSelect":
                view = new DefineMultiSelect(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "SinglePicker":
                // SinglePicker, Calendar and HourMinute take their arguments in a different order
                // from the select types, and the first two receive null in one position.
                view = new DefineSinglePicker(activity, entity, width, map, null, true, initNavigation, textColor, gravity, height, true);
                break;
            case "Calendar":
                view = new DefineCalendarView(activity, entity, width, true, map, null, initNavigation, textColor, gravity, height, true);
                break;
            case "HourMinute":
                view = new DefineTimeView(activity, entity, width, true, map, initNavigation, textColor, gravity, height, true);
                break;
            case "DepartmentSelect":
                view = new DefineDepartmentSelectView(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "UserSelect":
                view = new DefineUserSelectView(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "RegionSelect":
                view = new DefineRegionSelectView(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "CommunitySelect":
                view = new DefineCommunitySelectView(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "KeywordSelect":
                view = new DefineKeyWordSelect(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "RoomCode":
                view = new DefineRoomCode(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "MapLocation":
                view = new DefineMapLocation(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "Choose":
                view = new DefineChooseHouse(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            case "Bound":
                view = new DefineBoundView(activity, entity, width, false, textColor, gravity, map, initNavigation, height, true);
                break;
            default:
                // Any unlisted type, including an empty string, gets a plain DefineBaseButton, and
                // only this branch passes false as the last flag.
                view = new DefineBaseButton(activity, entity, width, false, textColor, gravity, map, initNavigation, height, false);
        }
        // The hidden flags are applied before addView, so they are in place when the view joins
        // the row.
        ViewHidden.setViewHidden(noPlace, hidden, view);
        layout.addView(view);
        // Only MapObject views are registered; a second widget with the same id replaces the
        // earlier entry.
        if (view instanceof MapObject)
            mMapView.put(entity.getId(), (MapObject) view);
    }
}
