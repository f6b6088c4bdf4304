package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.definewidget.DefineEditView;
import com.dalmevio.chowglorious.entity.TestViewEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;

import java.util.List;
import java.util.Map;

/**
 * The text field of a form row: a DefineEditView for widget j of row i that fills the row's free
 * width and keeps the title bar's map in step with every change.
 */
public class EditView extends DefineEditView {

    public EditView(Activity context, TestViewEntity row, int i, int j, List<WidgetEntity> viewLists, final Map map, final InitNavigation initNavigation) {
        super(context, viewLists.get(j), map, LinearLayout.LayoutParams.MATCH_PARENT, "", "");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.width = 0;
        params.weight = 1;
        setLayoutParams(params);
        initNavigation.updateMap(map);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initNavigation.updateMap(map);
            }
        });
    }
}
