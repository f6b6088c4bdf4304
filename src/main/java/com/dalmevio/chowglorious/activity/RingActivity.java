/*
 * Shows a single RingView drawn from fixed sample colors and values, under a title bar whose right
 * label is hidden and whose back row closes the screen.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.exception.OnDrawingException;
import com.dalmevio.chowglorious.view.RingView;

public class RingActivity extends Activity {
    @InjectView(R.id.ring)
    RingView ring;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ringview);
        ButterKnife.inject(this);
        initView();
        // Three colors and three values are set before startDraw is called; an OnDrawingException
        // from drawing is only logged, and the activity stays open.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        ring.setColors(colors);
        ring.setValues(new int[]{1, 3, 2});
        try {
            ring.startDraw();
        } catch (OnDrawingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The right label has no use on this screen, so it is hidden and only the title and back
        // row remain.
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.ringview));
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
