/*
 * Shows a screen that only sets up its title bar: onCreate drops the window title, inflates the
 * layout, binds the six header views and sets the title text through the inherited initTitleBar.
 */
package com.dalmevio.chowglorious.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;

public class SearchActivity extends BaseActivity {


    /********控件 **********/
    @InjectView(R.id.ll_back)
    LinearLayout llBack;

    @InjectView(R.id.iv_right)
    ImageView ivRight;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.ll_right)
    LinearLayout llRight;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the platform rejects the
        // call once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        initTitleBar(getString(R.string.tabsearch));
    }
}
