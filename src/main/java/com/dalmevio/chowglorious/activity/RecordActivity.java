/*
 * Shows a screen with one tab per string resource id passed in the launching intent, each tab
 * backed by a ListFragment whose type comes from the tab's text and whose uri is shared by all
 * tabs. onCreate builds the tabs, restores or creates the first fragment, and only then registers
 * the tab listener; later fragments are created when their tab is first selected. switchContent
 * hides the visible fragment and adds or shows the target in recorder_fl, with mContent tracking
 * which one is visible.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.fragment.ListFragment;
import com.google.android.material.tabs.TabLayout;

public class RecordActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @InjectView(R.id.ll_back)
    LinearLayout llBack;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * One fragment per tab position, created lazily; only the first three tabs have fragments.
     */
    ListFragment fragment1;
    ListFragment fragment2;
    ListFragment fragment3;
    @InjectView(R.id.recorder_tablayout)
    TabLayout tablayout;
    @InjectView(R.id.recorder_fl)
    FrameLayout recorder_fl;

    String uri;
    String title;
    int[] resIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.inject(this);
        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
        tablayout.setTabTextColors(Color.parseColor("#585858"), Color.parseColor("#DE2921"));
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // resIds sets both the tab labels and, through getType, each fragment's type, so its order
        // fixes the tab order.
        resIds = intent.getIntArrayExtra("data");
        uri = intent.getStringExtra("uri");
        title = intent.getStringExtra("title");
        for (int resId : resIds) {
            TabLayout.Tab tab = tablayout.newTab();
            tab.setText(resId);
            tablayout.addTab(tab);
        }
        mFm = getFragmentManager();
        // After recreation the fragment manager still holds the fragments added under tags "0" to
        // "2", so they are looked up instead of being added twice.
        if (savedInstanceState != null) {
            fragment1 = (ListFragment) mFm.findFragmentByTag("0");
            fragment2 = (ListFragment) mFm.findFragmentByTag("1");
            fragment3 = (ListFragment) mFm.findFragmentByTag("2");
        }
        // Registered after the tabs are added: TabLayout selects the first tab as it is added, and
        // no callback fires then, before mContent is set.
        tablayout.addOnTabSelectedListener(this);
        if (fragment1 == null) {
            fragment1 = ListFragment.newInstance(getType(getResources().getString(resIds[0])), uri);
            setDefaultFragment(fragment1);
        } else {
            // Restored fragments are reused; the first tab is selected, so only its fragment is shown.
            FragmentTransaction ft = mFm.beginTransaction().show(fragment1);
            if (fragment2 != null) ft.hide(fragment2);
            if (fragment3 != null) ft.hide(fragment3);
            ft.commit();
            mContent = fragment1;
        }
        llBack.setOnClickListener(this);
        tvTitle.setText(title);
    }


    /**
     * Maps a tab label to the type passed to ListFragment, e.g. "租房" gives "rent"; any label other
     * than the three cases gives an empty string.
     */
    private String getType(String type) {
        String t = "";
        switch (type) {
            case "二手房":
                t = "sale";
                break;
            case "新房":
                t = "newhouse";
                break;
            case "租房":
                t = "rent";
                break;
        }
        return t;
    }

    /**
     * Packs the extras that onCreate reads back under the same keys "data", "uri" and "title".
     */
    public static void startActivity(Context context, int[] data, String uri, String title) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                switchContent(fragment1);
                break;
            case 1:
                // Created on the first selection of tab 1 and kept, so returning to the tab reuses
                // the same fragment.
                if (fragment2 == null) {
                    fragment2 = ListFragment.newInstance(getType(getResources().getString(resIds[1])), uri);
                }
                switchContent(fragment2);
                break;
            case 2:
                if (fragment3 == null) {
                    fragment3 = ListFragment.newInstance(getType(getResources().getString(resIds[2])), uri);
                }
                switchContent(fragment3);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private Fragment mContent;
    private FragmentManager mFm;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 设置默认Fragment
     */
    private void setDefaultFragment(Fragment fragment) {
        // Also sets mFm, which switchContent relies on; tag "0" matches the lookup in onCreate.
        mFm = getFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.recorder_fl, fragment, "0").commit();
        mContent = fragment;
    }

    /**
     * 更换Fragment
     *
     * @param to 切换的目标Fragment
     */
    public void switchContent(Fragment to) {
        // Selecting the fragment that is already visible does nothing.
        if (mContent != to) {
            FragmentTransaction ft = mFm.beginTransaction();
            if (!to.isAdded()) {
                // The tag follows which field holds the fragment, so tab 2's fragment gets "2" and
                // is found again by onCreate after recreation.
                ft.hide(mContent).add(R.id.recorder_fl, to, to == fragment1 ? "0" : to == fragment2 ? "1" : "2").commit();
            } else {
                ft.hide(mContent).show(to).commit();
            }
            mContent = to;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}
