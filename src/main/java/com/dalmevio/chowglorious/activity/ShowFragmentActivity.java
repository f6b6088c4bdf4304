/*
 * One activity serves two layouts, chosen by the boolean "show" extra that startActivity puts on
 * the intent. When it is true, the activity loads show_layout and makes iv_back close the screen.
 * Otherwise it loads activity_show_fragment, binds the injected views with ButterKnife and sets
 * the title.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 两种布局代码复用  传布尔值区分
 */
public class ShowFragmentActivity extends BaseActivity {

    /**
     * These four fields are bound only when show is false; in show mode they stay null.
     */
    @InjectView(R.id.ll_back)
    LinearLayout ll_back;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.rl_show)
    FrameLayout rl_show;
    @InjectView(R.id.show_tab)
    TabLayout show_tab;
    ImageView iv_back;
    boolean show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so the default layout is used.
        show = getIntent().getBooleanExtra("show", false);
        if (show) {
            setContentView(R.layout.show_layout);
            iv_back = (ImageView) findViewById(R.id.iv_back);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowFragmentActivity.this.finish();
                }
            });

        } else {
            setContentView(R.layout.activity_show_fragment);
            // Must follow setContentView, since the views are looked up in the activity's content.
            ButterKnife.inject(this);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tv_title.setText("我的委托");
        }
    }


    public static void startActivity(Context context, boolean show) {
        Intent intent = new Intent(context, ShowFragmentActivity.class);
        intent.putExtra("show", show);
        context.startActivity(intent);
    }
}
