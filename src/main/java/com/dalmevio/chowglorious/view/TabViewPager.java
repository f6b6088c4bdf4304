/*
 * Wraps a tab indicator and a ViewPager whose own height follows the selected tab. The
 * constructors inflate the layout and find both children, and initTab then fills them from one
 * DetailDataEntity. initTab first works out a pixel height for each tab, then builds one page per
 * tab with DetailView and links the indicator to the pager. When the indicator reports a selected
 * page, this view is given that tab's height. tabHeightList is shared between initTab and that
 * listener, and its indexes match the page positions.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.TextPagerAdapter;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TabViewPager extends LinearLayout {
	ViewPager pager;
	HorizontalIndicator indicator;
	private NavigationEntity navigationEntity;
	/**
	 * Pixel height of each tab, in page order; entries are only added, by initTab.
	 */
	ArrayList<Integer> tabHeightList;

	public void setNavigationEntity(NavigationEntity navigationEntity) {
		this.navigationEntity = navigationEntity;
	}
	public TabViewPager(Context context) {
		super(context);
		init(context);
	}

	public TabViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.tabviewpager_viewlayout, this);
		pager = (ViewPager) findViewById(R.id.tabViewpager);
		indicator = (HorizontalIndicator) findViewById(R.id.tabtitleIndicator);
		tabHeightList = new ArrayList<Integer>();
	}

	public void initTab(DetailDataEntity datas, Activity mActivity) {
		// The cast fails with ClassCastException unless the activity is a FragmentActivity.
		FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
		List<String> list = datas.getTabTitleList();
		List<List<DetailDataEntity>> contents = datas.getTabContentList();
		int size = contents.size();
		// A tab's height is the header height plus the heights of all its items, passed through
		// DisplayUtil.dip2px; for example, a header of 40 with items of 100 and 60 gives
		// dip2px(140).
		for (int i = 0; i < size; i++) {
			int tabHeight = 0;
			for (int j = 0; j < contents.get(i).size(); j++) {
				tabHeight += contents.get(i).get(j).getHeight();
			}
			tabHeightList.add(DisplayUtil.dip2px(mActivity, datas.getHeight() + tabHeight));
		}
		List<Fragment> listFrame = new ArrayList<Fragment>();

		// Color.parseColor throws IllegalArgumentException on a color string it cannot parse,
		// which stops the setup here.
		int color = Color.parseColor(datas.getFont_color_on());
		int fontColor = Color.parseColor(datas.getFont_color());
		int backgroundColor = Color.parseColor(datas.getBackground_color());
		// The background color is passed for both of the last two arguments.
		indicator.setChoseAndLoseColor(color, fontColor, backgroundColor, backgroundColor);
		// The indicator is as wide as its parent and is 10 dp taller than the data's header
		// height.
		LinearLayout.LayoutParams headlayoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mActivity,datas.getHeight()+10));
		indicator.setLayoutParams(headlayoutParams);

		// The screen width in pixels is given to every DetailView.
		int width = mActivity.getResources().getDisplayMetrics().widthPixels;

		List<View> fragmentArr = new ArrayList<View>();
		// One vertical LinearLayout page per content list; each page is a plain View, not a
		// Fragment.
		for (int i = 0; i < contents.size(); i++){
			LinearLayout layout = new LinearLayout(mActivity);
			layout.setOrientation(LinearLayout.VERTICAL);
			DetailView detailview = new DetailView(mActivity, contents.get(i),
					width,null);
			detailview.initDetailView(layout);
			fragmentArr.add(layout);
		}

		// Titles and pages are given in the same index order, so tab i shows page i.
		TextPagerAdapter adapter = new TextPagerAdapter(list, fragmentArr);
		pager.setAdapter(adapter);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(pager, datas.getFont_size());

		indicator.setTabChangeListener(new TabChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// resize this view to the height of the selected tab
				LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT ,
						tabHeightList.get(position));
				// New LayoutParams replace this view's own, so the height of the whole view
				// changes with the tab.
				TabViewPager.this.setLayoutParams(lp);
				Log.v("tabheight", tabHeightList.get(position)+"");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The first tab is selected only after the listener is registered, so any callback it
		// triggers reaches the height handler.
		indicator.setSelectItem(0);

	}
}
