/*
 * Builds a single-line input with a hidden background from display settings. It keeps map[id]
 * equal to its text, seeding it with the start value and updating it after each edit. rule picks
 * the keyboard class or a length cap.
 */
package com.dalmevio.chowglorious.controlview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.Map;

/**
 * A text or password input of a custom row. Its text is kept in map under id. rule "number" or
 * "double" limits the keyboard, "length:N" the length. width and height are used as given.
 */
public class InputView extends EditText {

    public InputView(Activity context, final String id, int width, int height, String rule, boolean bold, boolean isPassword,
                     String fontColor, int fontSize, String placeHold, String value, String checkRule, final Map map) {
        super(context);
        // A width or height of 0 or less falls back to MATCH_PARENT or WRAP_CONTENT.
        setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT,
                height > 0 ? height : LinearLayout.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        // Alpha 0 hides the stock EditText background while it stays in place.
        getBackground().setAlpha(0);
        if (bold) setTypeface(Typeface.DEFAULT_BOLD);
        // Only a string starting with "#" and longer than six characters is parsed: "#FF0000"
        // passes, while "#F00" keeps the default colour.
        if (!IsNullOrEmpty.isEmpty(fontColor) && fontColor.startsWith("#") && fontColor.length() > 6)
            setTextColor(Color.parseColor(fontColor));
        if (fontSize > 0) setTextSize(fontSize);
        setHint(placeHold);
        int type = InputType.TYPE_CLASS_TEXT;
        if ("number".equals(rule)) type = InputType.TYPE_CLASS_NUMBER;
        else if ("double".equals(rule)) type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        else if (rule != null && rule.startsWith("length:"))
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(rule.substring(rule.lastIndexOf(":") + 1)))});
        // Only a plain number keyboard keeps its class under a password. "double" is not exactly
        // TYPE_CLASS_NUMBER, so it becomes a text password, as any other rule does.
        if (isPassword) type = type == InputType.TYPE_CLASS_NUMBER ? type | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        setInputType(type);
        setText(value);
        // Written before the listener is attached, so map holds the start value at once and the
        // setText call above does not reach the watcher. A null value is stored as an empty
        // string, since TextView turns null text into empty text.
        map.put(id, getText().toString());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put(id, s.toString());
            }
        });
    }
}
