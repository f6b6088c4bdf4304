/*
 * A composite view: a TextView plus an indicator view from layout_unline_textview. The text comes
 * from the custom text attribute. setSelected passes the state to the text and shows the indicator
 * only when selected.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;

public class UnLineTextView extends LinearLayout {

    private View view;
    private TextView textView;

    public UnLineTextView(Context context) {
        this(context, null);
    }

    public UnLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public UnLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflated with no parent and then added as this view's only child at the end of initView.
        View view = View.inflate(getContext(), R.layout.layout_unline_textview, null);
        textView = (TextView) view.findViewById(R.id.textView);
        this.view = view.findViewById(R.id.iv_btn);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UnLineTextView);
        // Goes only through the attributes set on this element; only UnLineTextView_text is used.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.UnLineTextView_text:
                        CharSequence textContent=typedArray.getText(attr);
                        textView.setText(textContent);
                    break;
            }
        }
        // The TypedArray must be recycled once its values have been read.
        typedArray.recycle();
        addView(view);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setSelected(selected);
        if (selected) {
            this.view.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the indicator's space, so the text does not move when the selection
            // changes.
            this.view.setVisibility(INVISIBLE);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Only the field changes; the inflated TextView stays in the layout, and setSelected then acts
     * on the new reference.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public View getIvBtn() {
        return view;
    }

    public void setIvBtn(View view) {
        this.view = view;
    }

}
