/*
 * Shows two tabs, each backed by its own LookRoomFragment, inside one frame container. onCreate
 * builds the tabs and adds the "sale" fragment. onTabSelected maps the tab position to a fragment,
 * and switchContent hides the current fragment and adds or shows the target, tracking it in
 * mContent. The "rent" fragment is created the first time its tab is chosen and reused after that.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.fragment.LookRoomFragment;
import com.google.android.material.tabs.TabLayout;

public class LookRoomActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener{

    @InjectView(R.id.lk_tablayout)
    TabLayout lk_tablayout;
    @InjectView(R.id.lk_fl)
    FrameLayout lk_fl;
    LookRoomFragment sale;
    LookRoomFragment rent;
    private Fragment mContent;
    private FragmentManager mFm;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LookRoomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_room);
        ButterKnife.inject(this);
        tvTitle.setText("看房记录");

        lk_tablayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
        lk_tablayout.setTabTextColors(Color.parseColor("#585858"), Color.parseColor("#DE2921"));

        sale = LookRoomFragment.newInstance("sale");
        TabLayout.Tab saleTab = lk_tablayout.newTab();
        saleTab.setText("二手房");
        lk_tablayout.addTab(saleTab);

        TabLayout.Tab rentTab = lk_tablayout.newTab();
        rentTab.setText("租房");
        lk_tablayout.addTab(rentTab);
        // The listener is registered after both tabs are added. Adding the first tab, which
        // TabLayout selects automatically, therefore does not reach onTabSelected, so the sale
        // fragment is added directly by setDefaultFragment instead.
        lk_tablayout.addOnTabSelectedListener(this);
        setDefaultFragment(sale);
        llBack.setOnClickListener(this);
    }

    private void setDefaultFragment(Fragment fragment) {

        // mFm is assigned only here, so switchContent depends on setDefaultFragment having run
        // first.
        mFm = getFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.lk_fl, fragment).commit();
        mContent = fragment;
    }

    public void switchContent(Fragment to) {

        // Selecting the fragment already shown does nothing. Otherwise the current fragment is
        // hidden rather than removed, so it stays in the container with its views when the user
        // switches back.
        if (mContent != to) {
            FragmentTransaction transaction = mFm.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(mContent).add(R.id.lk_fl, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        switch (tab.getPosition()) {
            case 0:
                switchContent(sale);
                break;
            case 1:
                // Created lazily: the first switch to tab 1 adds it to the container, and later
                // switches only show it again.
                if (rent == null) {
                    rent = LookRoomFragment.newInstance("rent");
                }
                switchContent(rent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
