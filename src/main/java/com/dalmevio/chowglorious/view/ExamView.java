/*
 * drawView builds a page for one question whose back and next buttons call show, which clears
 * container and adds the target page. Answers live only in map, so each visit redraws the page
 * from the saved values. Every draw rewrites tvNumber, and submitExam uses submitted so that only
 * its first successful call runs the action.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmevio.chowglorious.entity.ExamDataEntity;
import com.dalmevio.chowglorious.entity.ExamEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An exam, one question at a time: its title and, by type, radio options ("Radio"/"SingleSelect"),
 * check boxes ("MultiSelect", answered as a JSON array) or a text field. Answers go into map under
 * the question id; the last question's button (or the timer) submits them with the exam's action.
 */
public class ExamView {

    private final Activity activity;
    private final ExamEntity entity;
    /**
     * This map is shared with the caller and written by every answer listener. Keys are question
     * ids; values are strings, with a JSON array text for multiple choice.
     */
    private final Map map;
    private final TextView tvNumber;
    private final LinearLayout container;
    /**
     * The first submitExam call that passes its checks sets this, and nothing resets it.
     */
    private boolean submitted;

    public ExamView(Activity activity, ExamEntity entity, Map map, TextView tvNumber, LinearLayout container) {
        this.activity = activity;
        this.entity = entity;
        this.map = map;
        this.tvNumber = tvNumber;
        this.container = container;
    }

    public View drawView(final ExamDataEntity question, final int index) {
        final List<ExamDataEntity> questions = entity.getData();
        // For example, index 2 of 5 questions shows "3/5".
        tvNumber.setText((index + 1) + "/" + questions.size());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = DisplayUtil.dip2px(activity, 15);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText((index + 1) + ". " + question.getTitle());
        title.setTextSize(17);
        layout.addView(title);
        final String id = question.getId();
        final List<String> options = options(question.getSelect());
        // The saved answer is read back so that returning to a question restores its state.
        Object answer = map.get(id);
        if ("MultiSelect".equals(question.getType())) {
            // This list is shared by every box's listener, so each toggle stores the whole
            // selection again; checking A and then C stores ["A","C"].
            final List<String> chosen = answer == null ? new ArrayList<>() : options(answer.toString());
            for (final String option : options) {
                CheckBox box = new CheckBox(activity);
                box.setText(option);
                box.setChecked(chosen.contains(option));
                box.setOnCheckedChangeListener((b, checked) -> {
                    if (checked) chosen.add(option); else chosen.remove(option);
                    map.put(id, new JSONArray(chosen).toString());
                });
                layout.addView(box);
            }
        } else if (!options.isEmpty()) {
            RadioGroup group = new RadioGroup(activity);
            for (int i = 0; i < options.size(); i++) {
                RadioButton button = new RadioButton(activity);
                // Ids start at 1, so option i has id i+1; the listener maps back with checkedId -
                // 1.
                button.setId(i + 1);
                button.setText(options.get(i));
                group.addView(button);
                // The saved answer is compared by equals, so it must be the same option string for
                // the button to be checked again.
                if (options.get(i).equals(answer)) group.check(i + 1);
            }
            // The listener is attached only after the saved choice is restored, so restoring it
            // does not write to map again.
            group.setOnCheckedChangeListener((g, checkedId) -> map.put(id, options.get(checkedId - 1)));
            layout.addView(group);
        } else {
            EditText input = new EditText(activity);
            input.setText(answer == null ? "" : answer.toString());
            input.setHint(question.getUnit());
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is stored at once, including an empty string when the field is
                    // cleared.
                    map.put(id, s.toString());
                }
            });
            layout.addView(input);
        }
        LinearLayout buttons = new LinearLayout(activity);
        // The first question gets no back button.
        if (index > 0) buttons.addView(button("上一题", v -> show(index - 1)));
        boolean last = index == questions.size() - 1;
        // The last question's button submits; every other question's button moves to the next one.
        buttons.addView(button(last ? "交卷" : "下一题", v -> {
            if (last) submitExam(); else show(index + 1);
        }));
        layout.addView(buttons);
        return layout;
    }

    /**
     * show replaces the current page with the target question, redrawn from the answers in map.
     */
    private void show(int index) {
        container.removeAllViews();
        container.addView(drawView(entity.getData().get(index), index));
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row equally between one or two buttons.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Hands the answers to the exam's action, once. */
    public void submitExam() {
        // With no action the method returns before setting submitted, so it stays false.
        if (submitted || entity.getAction() == null) return;
        submitted = true;
        // The whole answer map and the container are handed to ActionUtil, whose ActionClick
        // carries out the exam's action.
        new ActionUtil(activity, entity.getAction(), container, null, map, null).ActionClick();
    }

    private static List<String> options(String select) {
        List<String> list = new ArrayList<>();
        // Only text starting with '[' is parsed; null, empty or other text gives no options.
        if (IsNullOrEmpty.isEmpty(select) || !select.startsWith("[")) return list;
        try {
            JSONArray array = new JSONArray(select);
            for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
