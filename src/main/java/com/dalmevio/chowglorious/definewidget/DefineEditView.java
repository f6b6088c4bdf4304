/*
 * A borderless text field for a form widget that keeps its current text in the shared map under
 * the widget id, from construction on. The constructor sets text, colour, size, gravity and hint,
 * then applies the widget's rule. The rule gives a number keypad, a length cap, or for double a
 * digits-and-dot filter that also switches keypads once a dot appears. A TextWatcher applies that
 * filter and copies every change to the map.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.Map;

public class DefineEditView extends EditText {
	public DefineEditView(Activity context, WidgetEntity widgetEntity,
                          Map map, int width, String textColor, String gravity) {
		super(context);
		// Makes the background invisible while it stays set, so its padding still applies.
		this.getBackground().setAlpha(0);
		this.setTextSize(16);
		this.setText(widgetEntity.getValue());
		// The preset text is put in the map at once, so an untouched field still submits it.
		map.put(widgetEntity.getId(), this.getText().toString());
        // The same colour rule as the button: only "#" strings of at least seven characters are
        // parsed.
        if (!IsNullOrEmpty.isEmpty(textColor) && textColor.startsWith("#") && textColor.length() >= 7) {
            this.setTextColor(Color.parseColor(textColor));
        } else {
            this.setTextColor(getResources().getColor(
                    R.color.main_color));
        }
        // Height comes from the entity, not a parameter, and 0 or less falls back to 50dp; width
        // is taken as pixels.
        int height = widgetEntity.getHeight();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (height > 0)
            param.height = DisplayUtil.dip2px(context, height);
        else
            param.height = DisplayUtil.dip2px(context, 50);
        param.width = width;
        this.setLayoutParams(param);
        // Unlike the button, gravity here is horizontal only, and an unknown non-empty value keeps
        // the default.
        if (!IsNullOrEmpty.isEmpty(gravity)) {
            if (gravity.equals("left")) {
                this.setGravity(Gravity.LEFT);
            } else if (gravity.equals("right")) {
                this.setGravity(Gravity.RIGHT);
            } else if (gravity.equals("center")) {
                this.setGravity(Gravity.CENTER);
            }
        } else {
            this.setGravity(Gravity.LEFT);
        }
		if (!IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
			this.setHint(widgetEntity.getPlaceholder());
			this.setHintTextColor(getResources().getColor(R.color.font_text2));
		}
		if (!IsNullOrEmpty.isEmpty(widgetEntity.getRule())) {
			if (widgetEntity.getRule().equals("number")) {
				this.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (widgetEntity.getRule().equals("double")) {
                // For double, the phone keypad is used only while the preset text is non-empty and
                // has no "."; an empty or dotted value gets the number keypad.
                String value= this.getText().toString();
				if (value.contains(".") || value.length() == 0) {
					this.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    this.setInputType(InputType.TYPE_CLASS_PHONE);
                }
			} else if (widgetEntity.getRule().startsWith("length")) {
                // Takes the text after the last ":", so "length:20" caps input at 20 characters. A
                // rule without a numeric tail makes parseInt throw NumberFormatException.
                String substring = widgetEntity.getRule().substring(widgetEntity.getRule().lastIndexOf(":") + 1, widgetEntity.getRule().length());
				this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						Integer.parseInt(substring)) });
			}
		}

		this.addTextChangedListener(new TextWatcher() {
            // Characters the double filter keeps: the dot and the ten digits.
            String digits = ".0123456789";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Records the text before each change, so afterTextChanged can tell when a rewrite
                // has settled.
                tmp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("double".equals(widgetEntity.getRule())) {
                String value= DefineEditView.this.getText().toString();
                    // For double with text but no dot yet, each edit is stripped to digits and
                    // dots, so "1a2" becomes "12", and the cursor moves to the end. setText
                    // re-enters this watcher, and the tmp check ends that loop once the text
                    // equals what it was before the change.
                    if (!value.contains(".") && value.length() != 0) {
                        DefineEditView.this.setInputType(InputType.TYPE_CLASS_PHONE);
                        String str = s.toString();
                        if (str.equals(tmp))
                            return;
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < str.length(); i++) {
                            if (digits.indexOf(str.charAt(i)) >= 0) {
                                sb.append(str.charAt(i));
                            }
                        }
                        tmp = sb.toString();
                        DefineEditView.this.setText(tmp);
                        DefineEditView.this.setSelection(DefineEditView.this.getText().length());
                    } else {
                        // Once a dot is present, the keypad switches to numbers and the filter no
                        // longer runs.
                        DefineEditView.this.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                }
                // Every change, filtered or not, is copied to the map under the widget id.
                map.put(widgetEntity.getId(), DefineEditView.this.getText().toString());
            }

            // Text seen before the latest change; it starts empty.
            String tmp = "";

        });
	}
}
