/*
 * Shows a titled screen with one tab per string passed in the launching intent, and a frame that
 * hosts one EntrustListFragment per handled tab. startActivity packs type, url, title and tabs
 * into extras. onCreate reads them back, builds the tabs and adds the first tab's fragment. After
 * that, tab selections swap fragments by hiding the current one and then adding or showing the
 * next. mFm and mContent are set in setDefaultFragment and read by switchContent, so the default
 * fragment must be in place before any tab switch.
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
import com.dalmevio.chowglorious.fragment.EntrustListFragment;
import com.google.android.material.tabs.TabLayout;

public class EntrustListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @InjectView(R.id.ll_back)
    LinearLayout ll_back;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.rl_show)
    FrameLayout rl_show;
    @InjectView(R.id.show_tab)
    TabLayout tablayout;
    /**
     * Manager used for every swap; assigned only in setDefaultFragment.
     */
    private FragmentManager mFm;
    /**
     * Fragment currently visible in rl_show; switchContent hides it before showing the next one.
     */
    private Fragment mContent;
    String[] tabs;
    String title;
    String url;
    String type;
    /**
     * Fragment for tab 0, created in onCreate; rent, for tab 1, is created only when that tab is
     * first selected.
     */
    EntrustListFragment processed;
    EntrustListFragment rent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_list);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // Precondition: the intent must carry a tabs array with at least one entry, because the
        // loop and tabs[0] below read it; tabs[1] is read only when tab 1 is picked.
        if (intent != null) {
            type = intent.getStringExtra("type");
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            tabs = intent.getStringArrayExtra("tabs");
        }
        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
        tablayout.setTabTextColors(Color.parseColor("#585858"), Color.parseColor("#DE2921"));
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntrustListActivity.this.finish();
            }
        });
        tv_title.setText(title);
        // Tabs are added before the listener is attached, so selecting the first added tab does
        // not reach onTabSelected; setDefaultFragment puts the first fragment in place instead.
        for (String tab : tabs) {
            TabLayout.Tab tab1 = tablayout.newTab();
            tab1.setText(tab);
            tablayout.addTab(tab1);
        }
        tablayout.addOnTabSelectedListener(this);
        if (savedInstanceState != null) {
            // Fragments restored from saved state are dropped so that only the fresh ones below remain.
            FragmentManager fm = getFragmentManager();
            Fragment old;
            // executePendingTransactions makes each removal take effect at once, so the next
            // findFragmentById returns the next fragment in the container rather than the same one
            // again, letting the loop end.
            while ((old = fm.findFragmentById(R.id.rl_show)) != null) {
                fm.beginTransaction().remove(old).commit();
                fm.executePendingTransactions();
            }
        }
        processed = EntrustListFragment.newInstance(type, tabs[0], url);
        setDefaultFragment(processed);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Only positions 0 and 1 are handled; any other position leaves the shown fragment
        // unchanged.
        switch (tab.getPosition()){
            case 0:
                switchContent(processed);
                break;
            case 1:
                // Built once with the second tab's label and then reused, so its state survives
                // switching back and forth.
                if(rent==null){
                    rent= EntrustListFragment.newInstance(type, tabs[1], url);
                }
                switchContent(rent);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void startActivity(Context context, String type, String url, String title, String[] tabs) {
        Intent intent = new Intent(context, EntrustListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("tabs", tabs);
        context.startActivity(intent);
    }

    /**
     * Adds without hiding anything, so it belongs to first setup only; it records the manager and
     * current fragment that switchContent relies on.
     */
    private void setDefaultFragment(Fragment fragment) {
        mFm = getFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.rl_show, fragment).commit();
        mContent = fragment;
    }

    /**
     * Selecting the fragment already shown does nothing. Example: going from processed to rent the
     * first time hides processed, adds rent and sets mContent to rent. Going back to processed
     * hides rent and shows processed, since processed is already added.
     */
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = mFm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.rl_show, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }
}
