/*
 * Reuses the EditView form field, passing null as its second argument, and only switches its input
 * to masked single-line text.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.text.InputType;

import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.InitNavigation;

import java.util.List;
import java.util.Map;

/**
 * A form row's password field: an EditView whose text is masked.
 */
public class PasswordView extends EditView {

    public PasswordView(Activity context, int i, int j, List<WidgetEntity> viewLists, Map map, InitNavigation initNavigation) {
        super(context, null, i, j, viewLists, map, initNavigation);
        // Combining TYPE_CLASS_TEXT with the password variation is what hides the typed
        // characters.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setSingleLine(true);
    }
}
