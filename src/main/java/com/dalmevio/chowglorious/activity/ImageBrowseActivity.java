/*
 * Browses every image of Global.data, a list of titled image groups, in one ViewPager. Tabs mark
 * the groups, and all images are flattened into the pager in group order. The activity keeps the
 * group index (tabPosition), the index within the group (pagerPosition) and a 1-based counter
 * shown in br_title as "n/size", and keeps them in step whether the user swipes pages or picks
 * tabs. isPager stops the two listeners from driving each other: it is cleared whenever code
 * selects a tab itself. Picking an image in ImageListActivity comes back through result code 8858
 * and moves the pager.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.ImageBrowseAdapter;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.DetailImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ImageBrowseActivity extends Activity implements View.OnClickListener,ImageBrowseAdapter.ClickListener{


    @InjectView(R.id.tab_image)
    TabLayout tab_image;
    @InjectView(R.id.vpNewsList)
    ViewPager vpNewsList;

    @InjectView(R.id.layout_back)
    LinearLayout back;
    @InjectView(R.id.tel)
    Button tel;
    @InjectView(R.id.im)
    Button im;
    @InjectView(R.id.br_all)
    TextView all;
    @InjectView(R.id.br_title)
    TextView br_title;

    /**
     * tabPosition is the current group, pagerPosition is the index within that group, and position
     * is the flat pager index passed in by start.
     */
    int tabPosition = 0;
    int pagerPosition = 0;
    int position = 0;
    ActionEntity telAction, imAction;
    /**
     * While false, tab selections do not move the pager.
     */
    boolean isPager;

    private ArrayList<DetailImageEntity> imageList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            tabPosition = intent.getIntExtra("tabPosition", 0);
            pagerPosition = intent.getIntExtra("pagerPosition", 0);
            position = intent.getIntExtra("position", 0);
            telAction = (ActionEntity) intent.getSerializableExtra("tel");
            imAction = (ActionEntity) intent.getSerializableExtra("im");
        }
        initTab();
        ImageBrowseAdapter adapter = new ImageBrowseAdapter(imageList, this,this);
        vpNewsList.setAdapter(adapter);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
        vpNewsList.setOffscreenPageLimit(0);
        // A flat index above 0 is turned into a group and an index within it before the pager is
        // positioned. No page or tab listener is attached yet, so these moves fire no callbacks.
        if (position > 0) {
            initPager(position);
            vpNewsList.setCurrentItem(position);
        }
        initPager();

        // The tab listener is added only after this call, so this selection does not move the
        // pager.
        recomputeTlOffset(tabPosition);

        back.setOnClickListener(this);
        all.setOnClickListener(this);
        tel.setOnClickListener(this);
        im.setOnClickListener(this);

        tab_image.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps to the first image of the selected group. tabPosition and the counter are
                // set after the jump, so they override whatever the page listener did during it,
                // and the title reads "1/size".
                int position = tab.getPosition();
                if (isPager) {
                    Log.e("onPageSelected", String.valueOf(isPager));
                    int tab_position = getTabPager(position);
                    vpNewsList.setCurrentItem(tab_position);
                    tabPosition = position;
                    mPosition=1;
                    br_title.setText(mPosition+"/"+Global.data.get(tabPosition).getImages().size());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpNewsList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // getTabPosition maps the flat page to a group. When it moves into the next or the
            // previous group it sets the counter itself (1, or that group's size) and raises
            // isPosition. Otherwise the counter steps up or down depending on whether the new page
            // is after or before tempPosition.
            @Override
            public void onPageSelected(int pos) {
                int dubpos = pos;
                int destPos = getTabPosition(pos);
                Log.e("onPageSelected", isPager+"  "+tempPosition+"  "+dubpos);
                if (isPager && !isPosition) {
                    if (tempPosition > dubpos) {
                        mPosition--;
                    } else {
                        mPosition++;
                    }
                }
                br_title.setText(mPosition+"/"+Global.data.get(destPos).getImages().size());
                tempPosition = dubpos;
                isPosition = false;
                // On a group change the tab is selected with isPager cleared, so the tab listener
                // does not jump back to the group's first image.
                if (tabPosition != destPos) {
                    isPager = false;
                    recomputeTlOffset(destPos);
                }
                isPager = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the flat index of a group's first image, which is the sum of the sizes of all groups
     * before it. With sizes [3,2,4], group 2 gives 5.
     */
    private int getTabPager(int tabPosition){
        int pager = 0;
        for (int i = 0; i < tabPosition; i++) {
            ArrayList<DetailImageEntity> image = Global.data.get(i).getImages();
            pager = pager + image.size();
        }
        return pager;
    }
    /**
     * Checks groups only up to tabPosition+1, adding sizes until the running total passes the
     * page. With sizes [3,2,4], tabPosition 0 and page 3: the total 3 is not past 3, then 5 is, so
     * it returns group 1 and resets the counter to 1. If no checked group covers the page, the
     * current group is kept.
     */
    private int getTabPosition(int pagerPosition){
        int pager = 0;
        for (int i = 0; i <= tabPosition+1; i++) {
            ArrayList<DetailImageEntity> image = Global.data.get(i).getImages();
            pager = pager + image.size();
            if (pager > pagerPosition) {
                Log.e("onPageSelected", i+"   "+tabPosition);
                if (i > tabPosition) {
                    mPosition = 1;
                    isPosition=true;
                }else if (tabPosition>i){
                   mPosition= Global.data.get(i).getImages().size();
                    isPosition=true;
                }
                 Log.e("onPageSelectedtion", String.valueOf(isPager));
                return i;
            }
        }
        return tabPosition;
    }

    /**
     * Turns a flat index into tabPosition and pagerPosition, with id first shifted to a 1-based
     * count. With sizes [3,2,4] and index 3 (id 4): group 0 totals 3, and the next group reaches
     * 5, which is past 4, so the result is tab 1, pager 4-3-1=0. Index 4 (id 5) runs until the
     * total equals 5 at group 1, which gives its last image, pager 1.
     */
    private void initPager(int id) {
        int all = 0;
        id = id + 1;

        if (id == 0) {
            pagerPosition = 0;
            tabPosition = 0;
        } else {
            for (int i = 0; i < Global.data.size(); i++) {
                ArrayList<DetailImageEntity> image = Global.data.get(i).getImages();
                if (image != null) {
                    all = all + image.size();
                    if (all == id) {
                        tabPosition = i;
                        pagerPosition = image.size() - 1;
                        break;
                    } else if (all > id) {
                        tabPosition = i;
                        pagerPosition = id - (all - image.size()) - 1;
                        break;
                    } else if (all < id && Global.data.size() <= (i + 1)) {
                        tabPosition = i;
                        pagerPosition = id - (all - image.size()) - 1;
                        break;
                    } else if (all <= id) {
                        if (Global.data.get(i + 1).getImages().size() + all > id) {
                            if (Global.data.get(i + 1).getImages().size() + all > id) {
                                tabPosition = i + 1;
                                pagerPosition = id - all - 1;
                            } else {
                                tabPosition = i;
                                pagerPosition = id - (all - image.size()) - 1;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * mPosition is the 1-based counter within the current group. tempPosition is the last flat
     * page seen, used to tell the swipe direction. isPosition tells the page listener that
     * getTabPosition has already set the counter for a group change.
     */
    private int mPosition=1;
    private  int tempPosition =1;
    boolean isPosition=false;
    /**
     * With sizes [3,2,4], tab 1 and pager 1, this shows "2/2" and opens flat page 3 + 1 = 4. The
     * page is set first: its page listener steps the counter, which is then set here.
     */
    private void initPager() {
        isPager = true;
        int all = 0;
        for (int i = 0; i < tabPosition; i++) {
            all += Global.data.get(i).getImages().size();
        }
        vpNewsList.setCurrentItem(all + pagerPosition);
        br_title.setText(pagerPosition+1+"/"+Global.data.get(tabPosition).getImages().size());
        mPosition= pagerPosition+1;
        tempPosition = all + pagerPosition;
    }

    /**
     * imageList is filled in group order, which is the flat order all the index math above
     * assumes. Each tab reads "title(count)". Both text colours are white; the layout's tab
     * background sets the selected tab apart.
     */
    private void initTab() {
        tab_image.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        for (int i = 0; i < Global.data.size(); i++) {
            TabLayout.Tab tab = tab_image.newTab();
            imageList.addAll(Global.data.get(i).getImages());
            tab.setText(Global.data.get(i).getTitle() + "(" + Global.data.get(i).getImages().size() + ")");
            tab_image.addTab(tab);
        }
    }


    /**
     * position is a flat index across all groups. Group and in-group positions are not sent, so
     * onCreate derives them from it.
     */
    public static void start(Context context, int position,ActionEntity telAction, ActionEntity imAction) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("tel", telAction);
        intent.putExtra("im", imAction);
        context.startActivity(intent);
    }

    /**
     * Stores the group and selects its tab, which fires the tab listener; this is why callers
     * clear isPager first. The strip is then scrolled to an estimated x offset in pixels. The
     * scroll is posted to the tab strip, so it runs after the current pass on the UI thread.
     */
    private void recomputeTlOffset(int position) {
        tabPosition = position;
        if (tab_image.getTabAt(position) != null)
            tab_image.getTabAt(position).select();
        final int offset = (int) (getTablayoutOffsetWidth(position)
                * getResources().getDisplayMetrics().density);
        tab_image.post(new Runnable() {

            @Override
            public void run() {
                tab_image.smoothScrollTo(offset, 0);
            }
        });
    }
    /**
     * Estimates the width in dp of the tabs before this one: 14 per title character plus 12 per
     * tab. With titles "A" and "BB" before tab 2 this gives 3*14+2*12=66, which becomes 132 px at
     * density 2.
     */
    private int getTablayoutOffsetWidth(int tabPosition) {
        String tab = "";
        for (int i = 0; i < tabPosition; i++) {
            tab += Global.data.get(i).getTitle();
        }
        return tab.length() * 14 + tabPosition * 12;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tel:
                // A missing call or chat action makes its button do nothing.
                if (telAction != null)
                new ActionUtil(this, telAction).ActionClick();
                break;
            case R.id.im:
                if (imAction != null)
                new ActionUtil(this, imAction).ActionClick();
                break;
            // Opens the album list for a result, which comes back in onActivityResult.
            case R.id.br_all:
                ImageListActivity.start(this);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8858 is the result code ImageListActivity sets, and the data carries the chosen group
        // and its index. The tab is selected with isPager cleared, so the tab listener does not
        // override the chosen page with the group's first image.
        if (resultCode == 8858&&data!=null) {
             tabPosition = data.getIntExtra("tabPosition", 0);
             pagerPosition = data.getIntExtra("pagerPosition", 0);
             initPager();
             isPager = false;
             recomputeTlOffset(tabPosition);
             isPager = true;
            }
    }

    @Override
    public void click() {
        ImageListActivity.start(this);
    }
}
