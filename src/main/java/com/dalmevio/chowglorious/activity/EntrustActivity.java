/*
 * Shows two EntrustFragment pages, "sale" and "rent", under a two-tab bar, one at a time in the
 * same FrameLayout. start opens the screen with no extras; startActivity also passes an entity and
 * a type. A non-empty type other than "sale" opens on the rent tab with that entity, and any other
 * case opens on the sale tab. Tab selections go through switchContent, which hides the current
 * fragment and adds or shows the next, so each fragment is built at most once and keeps its state.
 * mContent tracks the visible fragment, and setDefaultFragment must run before switchContent
 * because it sets mFm.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.EntrustListEntity;
import com.dalmevio.chowglorious.fragment.EntrustFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 委托管理
 */

public class EntrustActivity extends BaseActivity implements TabLayout.OnTabSelectedListener ,View.OnClickListener{


    ImageView entrust_image;

    TabLayout tabLayout;
    FrameLayout fl;
    LinearLayout ll_back;
    TextView tv_title;

    private Fragment mContent;
    private FragmentManager mFm;
    EntrustFragment buy; //去卖房
    EntrustFragment sell; //去出租
    EntrustListEntity entity;

    /**
     * Set when the screen opens on the rent tab, so that the first onTabSelected call for tab 1
     * skips switchContent. The rent fragment is added by setDefaultFragment instead.
     */
    boolean isSelect= false;   //判断是否从房产跳转过来的
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust);
        ButterKnife.inject(this);
        Intent intent =getIntent();
        if (intent!=null){

            entity= (EntrustListEntity) intent.getSerializableExtra("data");
            type=intent.getStringExtra("type");
        }
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#DE2921"));
        tabLayout.setTabTextColors(Color.parseColor("#585858"),
                Color.parseColor("#DE2921"));

        TabLayout.Tab sellTab =tabLayout.newTab();
        sellTab.setText("去卖房");
        tabLayout.addTab(sellTab);

        TabLayout.Tab rentTab = tabLayout.newTab();
        rentTab.setText("去出租");
        tabLayout.addTab(rentTab);
        //设置tab切换监听
        tabLayout.addOnTabSelectedListener(this);

        tv_title.setText("委托管理");

        // The listener is already attached, so selecting tab 1 here fires onTabSelected before mFm
        // is set. For example, type "rent" or any other non-empty value except "sale" opens on
        // rent, while null, empty or "sale" opens on sale.
        if (!TextUtils.isEmpty(type)&&!"sale".equals(type)){
            isSelect=true;
            tabLayout.getTabAt(1).select();
            sell=EntrustFragment.newInstance("rent",entity);
            setDefaultFragment(sell);
        }else {
            buy=EntrustFragment.newInstance("sale",entity);
            tabLayout.getTabAt(0).select();
            setDefaultFragment(buy);
        }
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0: // 卖房
                if (buy == null) {
                    // The entity goes only to the fragment whose type matches the launch type. The
                    // other tab's fragment is created with null.
                    if ("sale".equals(type)){ //判断是否从房产跳转过来的
                        buy=EntrustFragment.newInstance("sale",entity);
                    }else {
                        buy =EntrustFragment.newInstance("sale",null);
                    }
                }
                switchContent(buy);
                break;
            case 1: // 出租
                if (isSelect){
                    isSelect=false;
                }else {
                    // The rent fragment is created lazily, on the first time its tab is selected
                    // after launch.
                    if (sell == null) {
                        if ("rent".equals(type)){
                            sell=EntrustFragment.newInstance("rent",entity);
                        }else {
                            sell=EntrustFragment.newInstance("rent",null);
                        }

                    }
                    switchContent(sell);
                }

                break;
        }
    }

    /**
     * No extras are sent, so type is null and the screen opens on the sale tab with no entity.
     */
    public static void start(Context context){
        Intent intent =new Intent(context,EntrustActivity.class);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, EntrustListEntity entity,String type){
        Intent intent =new Intent(context,EntrustActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("data",entity);
        context.startActivity(intent);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 第一次进入时（onCreate中）选择默认的Fragment。
     * @param fragment 默认显示的Fragment。
     */
    private void setDefaultFragment(Fragment fragment) {
        // Uses add rather than replace. Later switches hide this fragment and keep it in the
        // container.
        mFm = getFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.entrust_fl, fragment).commit();
        mContent = fragment;
    }

    /**
     * 切换fragment
     * @param nextFragment  要切换的fragment
     */
    public void switchContent( Fragment  nextFragment ) {
        // Selecting the already visible fragment does nothing.
        if ( mContent !=  nextFragment ) {
            FragmentTransaction transaction = mFm.beginTransaction();
            // A fragment is added on its first display and only shown after that. Hidden fragments
            // stay attached, so their state survives tab switches.
            if (!nextFragment.isAdded()) {	// 先判断是否被add过
                transaction.hide(mContent).add(R.id.entrust_fl,nextFragment).commit();
            }else {
                transaction.hide(mContent).show(nextFragment).commit(); // 隐藏当前的fragment，显示下一个
            }

            mContent = nextFragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }

    }
}
