/*
 * Shows a server-configured list screen with an optional title bar, filter bar, sort menu, header
 * detail block and paged rows. getListData posts to the actionUri extra and reads the sort
 * options, list config, navigation and search bar, then posts LIST_DATA_SUCCESS to the handler.
 * The handler builds the title bar and filter widgets and calls getData for the rows. getData
 * sends page, page_size, sort, the filter map and mapPost to the configured uri and hands the JSON
 * back to the handler. There DATA_SUCCESS replaces the rows and message 1 appends a loaded-more
 * page. Pull to refresh, sort taps, filter commits, broadcasts and onResume all reuse getData and
 * build its uri from entity, which only a successful getListData sets.
 */
package com.dalmevio.chowglorious.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.URICallBack;
import com.dalmevio.chowglorious.adapter.MixedListAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.controlview.KeyWordSearchView;
import com.dalmevio.chowglorious.controlview.MoreView;
import com.dalmevio.chowglorious.definewidget.DefineBoundView;
import com.dalmevio.chowglorious.definewidget.DefineCalendarView;
import com.dalmevio.chowglorious.definewidget.DefineCommunitySelectView;
import com.dalmevio.chowglorious.definewidget.DefineDepartmentSelectView;
import com.dalmevio.chowglorious.definewidget.DefineKeyWordSelect;
import com.dalmevio.chowglorious.definewidget.DefineMultiSelect;
import com.dalmevio.chowglorious.definewidget.DefineRegionSelectView;
import com.dalmevio.chowglorious.definewidget.DefineSinglePicker;
import com.dalmevio.chowglorious.definewidget.DefineSingleSelect;
import com.dalmevio.chowglorious.definewidget.DefineUserSelectView;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.ListOtherEntity;
import com.dalmevio.chowglorious.entity.ListSort;
import com.dalmevio.chowglorious.entity.MessageItem;
import com.dalmevio.chowglorious.entity.MixedListDataEntity;
import com.dalmevio.chowglorious.entity.MixedListEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.ParamEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.DetailView;
import com.dalmevio.chowglorious.view.ListViewCompat;
import com.dalmevio.chowglorious.view.SlideView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SlideView slide listener, so only one row stays swiped open. It is also the
 * ListViewCompat load listener registered in initListView, whose onLoad fetches the next page.
 */
public class MixedListActivity extends BaseActivity implements
		SlideView.OnSlideListener, ListViewCompat.OnLoadListener {
	@InjectView(R.id.fl_mixed_list)
	FrameLayout flMixedList;
	@InjectView(R.id.ll_main)
	RelativeLayout llMain;
	@InjectView(R.id.llBack)
	LinearLayout llBack;
	@InjectView(R.id.iv_right)
	ImageView ivRight;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.ll_right)
	LinearLayout llRight;

	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	@InjectView(R.id.tv_line)
	TextView tvLine;
	@InjectView(R.id.rl_topcontainer)
	RelativeLayout rlTopcontainer;
	@InjectView(R.id.view_detail)
	LinearLayout viewDetail;
	@InjectView(R.id.ll_searchbar)
	LinearLayout llSearchbar;
	@InjectView(R.id.listView)
	ListViewCompat listView;
	@InjectView(R.id.refresh)
	SwipeRefreshLayout refresh;
	@InjectView(R.id.iv_empty)
	ImageView ivEmpty;
	@InjectView(R.id.tv_no_data_desc)
	TextView tvNoDataDesc;
	@InjectView(R.id.ll_nodata)
	LinearLayout llNodata;
	@InjectView(R.id.listSortControlTV)
	TextView listSortControlTV;
	@InjectView(R.id.list_sortLL)
	LinearLayout list_sortLL;
	@InjectView(R.id.sortControlRootRL)
	RelativeLayout sortControlRootRL;
	/**
	 * Sort value sent as the "sort" parameter on every request; it stays empty until an option in
	 * the sort menu is tapped.
	 */
	String selectSort = "";
	/**
	 * Index of the highlighted sort option; addSortList colours this row, starting with the first.
	 */
	int selectPositin = 0 ;

	private String TAG = "MixedListActivity";
	/**
	 * Handler message codes. getData echoes its getWay argument as msg.what, so DATA_SUCCESS
	 * replaces the rows while onLoad passes the literal 1 to append them. getData also sends the
	 * literal 5 when the response is null.
	 */
	private static final int DATA_FAILED = 100;
	private static final int LIST_DATA_SUCCESS = 101;
	private static final int DATA_SUCCESS = 102;
	private static final int DATA_COMPLETE = 105;
	private List<MessageItem> messageItems;
	private MixedListAdapter adapter;
	/**
	 * Full display width in pixels, split evenly among the search bar cells.
	 */
	private int width = 0;// 屏幕宽度
	// 当前页
	private int page = 1;
	/**
	 * Whether rows can swipe. It is true when the list config has a swipe entry, and it is given
	 * to every SlideView that ListMessageItem makes.
	 */
	private boolean swipeFlag = false;
	private InitNavigation initNavigation;
	/**
	 * Alternate base for row requests, taken from the "http" key of uri_param. While it is empty,
	 * requests go to the inherited baseUri plus entity's uri.
	 */
	private String httpUri;
	private Bundle savedInstance;
	private MixedListEntity mixedListEntity;
	/**
	 * List config from the latest getListData success; it supplies the row uri, uri_param, page,
	 * page size and swipe setting.
	 */
	private MixedListDataEntity entity;
	List<ListSort> listsort;
	private NavigationEntity navigationEntity;
	private ListOtherEntity otherEntity;
	List<WidgetEntity> searchbarentities;
	private MoreView[] moreViews;
	private KeyWordSearchView[] keyWordSearchViews;
	/**
	 * Filter values of the search bar widgets, keyed by widget id. initSearchBar creates it and
	 * hands it to every widget, and getData merges it into each row request.
	 */
	private Map map;
	/**
	 * Maps widget id to filter view, so onActivityResult can relabel the widget that returned a
	 * value.
	 */
	private Map<String, MapObject> mMapView;
	private InputActivity inputActivity;
	/**
	 * The row last reported open by onSlide; it is collapsed when another row slides.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	String city = "";
	Handler handler;
	/**
	 * Rows per page: the server value, or 20 when the server sends 0. It is still 0 during the
	 * first getListData request.
	 */
	private int pagesize;
	/**
	 * From the "isPage" extra. When true, the top container is hidden and InitNavigation is told
	 * so.
	 */
	private boolean isPage;
	/**
	 * Endpoint of the list config, from the "actionUri" extra or replaced by callBack.
	 */
	private String actionUri;
	private UrlManager urlManager;
	/**
	 * Extra request params taken from the "postMap" extra. They are replaced by callBack and
	 * extended by getUriParam, which creates them when no extra was passed.
	 */
	private HashMap<String, String> mapPost;

	// 组条件回调
	URICallBack callBack = new URICallBack() {
		@Override
		public void call(String uri, HashMap<String, String> map) {
			// An empty uri keeps the current actionUri and a null map keeps the current mapPost,
			// so a caller can change just one of them before the config is reloaded.
			if (!TextUtils.isEmpty(uri)) {
				actionUri = uri;
			}
			if (map != null) {
				mapPost = map;
			}
			getListData();
		}
	};

	private void initRefresh() {
		// Pull to refresh does nothing until entity is loaded; after that it reloads page 1 with
		// the same uri choice as the first load.
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (entity != null) {
					page = 1;
					try {
						dialog.show();
						// uri_param is parsed again on each refresh, so its keys overwrite
						// same-named entries in mapPost and httpUri follows its "http" key.
						if (entity != null&& !IsNullOrEmpty.isEmpty(entity.getUri_param())) {
							getUriParam(entity.getUri_param());
						}
						if (IsNullOrEmpty.isEmpty(httpUri)) {
							getData(baseUri + entity.getUri(), DATA_SUCCESS,page);
						} else {
							getData(httpUri + entity.getUri(), DATA_SUCCESS,page);
						}
						// Resetting the list's load-full flag and the list's footer here clears the
						// "load full" footer for the list. Without this, load-more stays
						// disabled after reaching the last page once.
						listView.isLoadFull = false;
						listView.more.setVisibility(View.VISIBLE);
						listView.loadFull.setVisibility(View.GONE);
						listView.loading.setVisibility(View.GONE);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mixedlist);
		// Injection must follow setContentView, since every view field used below comes from that
		// layout.
		ButterKnife.inject(this);
		initSharePrefrence();
		city = Global.City;
		// Kept for DetailView, which drawHeaderView builds later.
		savedInstance = savedInstanceState;
		width = getWindowManager().getDefaultDisplay().getWidth();// 屏幕的宽度
		urlManager = new UrlManager(this);
		actionUri = getIntent().getStringExtra("actionUri"); // 获取上级页面传递过来的actionUri参数
		isPage = getIntent().getBooleanExtra("isPage", false);// 是否new page
		// Null when the caller passed no "postMap"; getUriParam creates the map in that case.
		mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
		if (isPage) {
			rlTopcontainer.setVisibility(View.GONE);
		}
		initTitleBar("");
		inputActivity = new InputActivity();
		// Registers callBack so ActionUtil can pass a new uri or params and trigger a config
		// reload. onStop clears it and onResume sets it again.
		ActionUtil.setURICallBack(callBack);
		initRefresh();

		// Created with no Looper argument in onCreate, so handleMessage runs on the main thread,
		// where every view update below happens.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// This list stays empty; only DATA_COMPLETE reads it, so its setResultSize
				// receives 0.
				List<MessageItem> list = new ArrayList<MessageItem>();
				switch (msg.what) {
				// Load-more page from onLoad. Its rows are parsed and appended, and setResultSize
				// gets the count of rows just added.
				case 1:
					listView.setVisibility(View.VISIBLE);
					String moreDataStr = (String) msg.obj;
					List<List<DetailDataEntity>> moreDataList = JsonPaser.parseMixedListData(MixedListActivity.this, moreDataStr);
					List<MessageItem> moreItems = ListMessageItem(moreDataList);
					listView.onLoadComplete();
					messageItems.addAll(moreItems);// 在这里进行适配器的绑定，保证上拉刷新不会返回到顶部
					listView.setResultSize(moreItems.size());
					adapter.notifyDataSetChanged();// 向适配器声明数据源改变
					break;
				case LIST_DATA_SUCCESS:// 获取navigation和searchbar以及数据成功
					dialog.dismiss();
					listView.setVisibility(View.VISIBLE);

					// Navigation is built before the search bar because initSearchBar passes
					// initNavigation to every widget.
					initNavigation = new InitNavigation( MixedListActivity.this, llBack,
							tvTitle, tvRight, ivRight, navigationEntity, map,
							rlTopcontainer, tvLine);
					initNavigation.setIsPage(isPage);
					initNavigation.initTitleBar();

					if (navigationEntity != null) {
						// The main colour is applied only when it starts with "#" and has more
						// than 6 characters. For example, "#1A2B3C" (7) passes and "#FFF" (4) is
						// skipped.
						String str = navigationEntity.getMain_color();
						if (!IsNullOrEmpty.isEmpty(str) && str.startsWith("#")
								&& (str).length() > 6) {
							llMain.setBackgroundColor(
									Color.parseColor(str));
						}
					}
					try {
						// initSearchBar runs before the first getData below, so the filter map it
						// creates is already there to merge into that request.
						if (searchbarentities != null && searchbarentities.size() > 0) {
							initSearchBar();
						} else {
							llSearchbar.setVisibility(View.GONE);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						// The first row request; page still holds the server's start page set in
						// getListData.
						dialog.show();
						if (entity != null&& !IsNullOrEmpty.isEmpty(entity.getUri_param())) {
							getUriParam(entity.getUri_param());
						}
						if (IsNullOrEmpty.isEmpty(httpUri)) {
							getData(baseUri + entity.getUri(), DATA_SUCCESS,page);
						} else {
							getData(httpUri + entity.getUri(), DATA_SUCCESS,page);
						}
					} catch (UnsupportedEncodingException e) {
						NetTool.showExceptionDialog(MixedListActivity.this,e.getMessage());
						e.printStackTrace();
					} catch (JSONException e) {
						NetTool.showExceptionDialog(MixedListActivity.this,e.getMessage());
						e.printStackTrace();
					}
					break;
				case DATA_FAILED:
					dialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					Toast.makeText(MixedListActivity.this,
							getString(R.string.failed_to_get_data),
							Toast.LENGTH_SHORT).show();
					break;
				case DATA_SUCCESS: // 成功获取列表数据
					dialog.dismiss();
					listView.setVisibility(View.VISIBLE);
					refresh.setRefreshing(false);
					listView.onRefreshComplete();

					// Every DATA_SUCCESS replaces the rows and builds a new adapter, so refresh,
					// sort and filter changes always show the list from its start.
					messageItems.clear();// 清理表中数据，重新绑定数据源
					String dataStr = (String) msg.obj;
					List<List<DetailDataEntity>> dataList = JsonPaser.parseMixedListData(MixedListActivity.this, dataStr);
					List<MessageItem> messageItemsList = ListMessageItem(dataList);
					messageItems.addAll(messageItemsList);

					// The header block is parsed from the same response as the rows.
					otherEntity = JsonPaser.parseListOther(MixedListActivity.this, dataStr);
					// When no "other" section parses, no header is drawn.
					if(otherEntity !=null){
						drawHeaderView(otherEntity);
					}

					// With no rows, the list is hidden and the no-data panel shows the server's
					// no_data_desc, or the default string when that is absent or empty.
					if (messageItems.size() != 0 && messageItems != null) {
						listView.onRefreshComplete();
						llNodata.setVisibility(View.GONE);
						adapter = new MixedListAdapter(MixedListActivity.this, messageItems, entity);
						listView.setAdapter(adapter);
					} else {
						llNodata.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						if (otherEntity != null && !IsNullOrEmpty.isEmpty(otherEntity.getNo_data_desc())) {
							tvNoDataDesc.setText(otherEntity.getNo_data_desc());
						} else {
							tvNoDataDesc.setText(getString(R.string.no_data_desc));
						}
						listView.onRefreshComplete();
					}

					// A short page marks the end. With pagesize 20, a page of 12 rows calls
					// onLoadComplete and a page of 20 rows calls onRefreshComplete; both pass the
					// row count to setResultSize.
					if (dataList != null) {
						if (dataList.size() < pagesize) {
							listView.onLoadComplete();
							listView.setResultSize(messageItemsList.size());// 设置上拉刷新中的返回数据
						} else {
							listView.onRefreshComplete();
							listView.setResultSize(messageItemsList.size());// 设置刷新中的返回数据
						}
					}
					break;
				// Sends the adapter a change notice and shows the "load full" toast; this path
				// adds no rows.
				case DATA_COMPLETE:
					listView.onLoadComplete();
					listView.setResultSize(list.size());
					adapter.notifyDataSetChanged();// 向适配器声明数据源改变
					Toast.makeText(MixedListActivity.this,getResources().getString(R.string.load_full), Toast.LENGTH_SHORT).show();
					break;
				case 5: // 接口未返回数据
					// Reached from getData, whose callback may already have dismissed the dialog,
					// hence the isShowing check.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Toast.makeText(MixedListActivity.this,getString(R.string.failed_to_get_data),Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		};
		getListData();
	}

	/**
	 * Loads the list config from actionUri. A success with code 0 fills the sort options, entity,
	 * navigation, search bar, page and pagesize, then runs initListView, then sends
	 * LIST_DATA_SUCCESS. A JSON error sends DATA_FAILED. An empty actionUri sends DATA_FAILED
	 * without any request.
	 */
	private void getListData() {
		dialog.show();
		try {
			if(!TextUtils.isEmpty(actionUri)){
				NetworkFactory networkFactory = OkhttpFactory.getInstance();
				SuccessfulCallback successfulCallback = new SuccessfulCallback() {
					@Override
					public void success(String json) {
						// 关闭加载框
						dialog.dismiss();
						// A null body only closes the dialog; no handler message is sent.
						if (json == null) {
							return;
						}
						// Nothing more happens when CodeException.DealCode returns false or when
						// the code field is not 0.
						boolean dealCode = CodeException.DealCode(MixedListActivity.this, json);
						if (dealCode) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								if(jsonObject.optInt("code")==0){
									// A response without a "data" object throws here and ends in
									// DATA_FAILED. An absent or empty "sort" hides the sort
									// button.
									String tempJson = jsonObject.getJSONObject("data").optString("sort");
									if (IsNullOrEmpty.isEmpty(tempJson)) {
										listSortControlTV.setVisibility(View.GONE);
									} else {
										listsort = JSON.parseArray(tempJson, ListSort.class);
										if (listsort == null || listsort.size() == 0) {
											listSortControlTV.setVisibility(View.GONE);
										} else {
											listSortControlTV.setVisibility(View.VISIBLE);
											addSortList();
										}
									}
									// The whole response is parsed again with JsonPaser, and
									// entity is dereferenced right after, so the response needs a
									// data section.
									mixedListEntity = JsonPaser.parseMixedList(MixedListActivity.this, json);
									entity = mixedListEntity.getData();
									navigationEntity = mixedListEntity.getNavigation();
									searchbarentities = mixedListEntity.getSearchBar();
									pagesize = entity.getPage_size();
									page = entity.getPage();
									// A page size of 0 from the server falls back to 20. The same
									// value feeds the list's pageSize and every request's
									// page_size.
									if (pagesize == 0) {
										pagesize = 20;
									}
									// initListView creates a new, empty messageItems before
									// LIST_DATA_SUCCESS leads to the first DATA_SUCCESS, which
									// clears and fills that list.
									initListView();
									if (mixedListEntity != null) {
										// swipeFlag is set before any rows are built, so every
										// SlideView of this load uses it.
										swipeFlag = entity.getSwipe() != null ? true: false;// 根据文档中配置的内容，判断是否需要滑动
										handler.sendEmptyMessage(LIST_DATA_SUCCESS);
									} else {
										handler.sendEmptyMessage(DATA_FAILED);
									}
								}
							} catch (JSONException jsonException) {
								jsonException.printStackTrace();
								handler.sendEmptyMessage(DATA_FAILED);
							}
						}
					}

					@Override
					public void success(InputStream inputStream, long totalSize) {
						dialog.dismiss();
					}
				};
				FailCallback failCallback = new FailCallback() {
					@Override
					public void fail(String err) {
						NetTool.showExceptionDialog(MixedListActivity.this,err);
						dialog.dismiss();
					}
				};
				try {
					HashMap<String, String> params = URLParams.getURLParams(MixedListActivity.this);
					// mapPost is merged first, so the page, page_size and sort put after it win
					// over same-named keys. On the first call from onCreate these are "1", "0" and
					// "", since page starts at 1, pagesize at 0 and selectSort empty.
					if(mapPost!=null){
						params.putAll(mapPost);
					}
					params.put("page", page + "");
					params.put("page_size", pagesize + "");
					params.put("sort", selectSort);
					networkFactory.start(NetworkFactory.POST,actionUri, params, successfulCallback, failCallback);
				} catch (Exception e) {
					NetTool.showExceptionDialog(MixedListActivity.this, e.getMessage());
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(DATA_FAILED);
			}
		}catch(Exception e){
			NetTool.showExceptionDialog(MixedListActivity.this, e.getMessage());
			e.printStackTrace();
		}

	}



	/**
	 * Rebuilds the sort menu on each open: one TextView per option, each followed by a 1px
	 * divider. The option at selectPositin gets main_color and the rest get textBlackColor.
	 * Tapping an option hides the menu, stores its value and index, and reloads page 1.
	 */
	private void addSortList() {
		list_sortLL.removeAllViews();
		for (int i = 0; i < listsort.size(); i++) {
			TextView textView = new TextView(MixedListActivity.this);
			textView.setGravity(Gravity.CENTER);
			textView.setText(listsort.get(i).getTitle());
			textView.setTextSize(18);
			textView.setPadding(15, 15, 15, 15);
			textView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			list_sortLL.addView(textView);

			View view = new View(MixedListActivity.this);
			view.setBackgroundColor(Color.parseColor("#eaeaea"));
			view.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, 1));
			list_sortLL.addView(view);

			// Final copy of i, so each click listener keeps its own option index.
			final int index = i;
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sortControlRootRL.setVisibility(View.GONE);
					listSortControlTV.setVisibility(View.VISIBLE);
					selectSort = listsort.get(index).getValue();
					selectPositin = index;
					// page goes back to 1 because DATA_SUCCESS replaces the list with whatever
					// comes back.
					page = 1;
					if (IsNullOrEmpty.isEmpty(httpUri)) {
						getData(baseUri + entity.getUri(), DATA_SUCCESS,page);
					} else {
						getData(httpUri + entity.getUri(), DATA_SUCCESS,page);
					}
				}
			});
			if(i == selectPositin){
				textView.setTextColor(getResources().getColor(R.color.main_color));
			}else{
				textView.setTextColor(getResources().getColor(R.color.textBlackColor));
			}
		}
	}

	/*************************************************************************************************
	 * 画详情页面
	 *************************************************************************************************/
	private void drawHeaderView(ListOtherEntity otherEnity) {
		// Shows the detail header only when the "other" section carries detail items; the block is
		// emptied and drawn again on each call, and hidden otherwise.
		if (otherEnity != null) {
			if (otherEnity.getDetail() != null && otherEnity.getDetail().size() > 0) {
				viewDetail.setVisibility(View.VISIBLE);
				viewDetail.removeAllViews();

				// It receives the current initNavigation, map and mMapView. The last two stay null
				// when the config had no search bar.
				DetailView detailView = new DetailView(
						MixedListActivity.this, otherEnity.getDetail(), savedInstance,
						llBack, tvTitle, tvRight, ivRight, navigationEntity,
						map, rlTopcontainer, tvLine, false, false, null, null,
						null, null, initNavigation, mMapView, inputActivity,
						screenWidth);
				detailView.initDetailView(viewDetail);
			} else {
				viewDetail.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Wraps each row's field list in a MessageItem with its own SlideView, swipeable per
	 * swipeFlag. Three rows give three items in the same order; null or empty input gives an empty
	 * list.
	 */
	private List<MessageItem> ListMessageItem(List<List<DetailDataEntity>> entities) {
		List<MessageItem> items = new ArrayList<MessageItem>();
		if (entities != null && entities.size() > 0) {
			for (int i = 0; i < entities.size(); i++) {
				MessageItem item = new MessageItem();
				SlideView slideView = new SlideView(this, swipeFlag);
				item.setDetail(entities.get(i));
				item.setSlideView(slideView);
				items.add(item);
			}
		}
		return items;
	}

	/*************************************************************************************************
	 * 解析uriParam
	 *************************************************************************************************/
	private void getUriParam(String strUriparam)
			throws UnsupportedEncodingException, JSONException { // 本地解析uriparam相关内容
		// Reads uri_param as a JSON object. Empty, "{}" and "[]" change nothing. Otherwise each
		// key and value is copied into mapPost (created if null), and the "http" key also sets
		// httpUri. Example: {"type":"2","http":"X"} sets httpUri to "X" and adds both type and
		// http to mapPost. A non-object string throws JSONException to the caller.
		List<ParamEntity> uriParamList = new ArrayList<ParamEntity>();
		if (!IsNullOrEmpty.isEmpty(strUriparam)
				&& !strUriparam.equals("{}") && !strUriparam.equals("[]")) {
			JSONObject jsonObject = new JSONObject(strUriparam);
			Iterator<String> iterator = jsonObject.keys();

			while (iterator.hasNext()) {
				ParamEntity paramEntity = new ParamEntity();

				String key = iterator.next();
				String value = jsonObject.getString(key);
				paramEntity.setKey(key);
				paramEntity.setValue(value);
				uriParamList.add(paramEntity);
			}
			for (int i = 0; i < uriParamList.size(); i++) {
				// httpUri is only assigned here, so when uri_param lacks "http" the earlier value
				// stays.
				if (uriParamList.get(i).getKey().equals("http")) {
					httpUri = uriParamList.get(i).getValue();
				}
			}
			if (mapPost == null) {
				mapPost = new HashMap<String, String>();
			}
			for (int i = 0; i < uriParamList.size(); i++) {
				mapPost.put(uriParamList.get(i).getKey(), uriParamList.get(i).getValue());
			}
		}
	}

	private void initSearchBar() throws JSONException {
		// Builds one equal-width cell per search bar entry, in order, with a divider between
		// cells. Each call makes a new map and mMapView, so earlier filter values are dropped.
		map = new HashMap<String, Object>();
		mMapView = new HashMap<String, MapObject>();

		// Both arrays are indexed by search bar position, so only the slots of "More" and
		// "KeywordSearch" entries get views. onActivityResult reads keyWordSearchViews by the
		// returned position.
		moreViews = new MoreView[searchbarentities.size()];
		keyWordSearchViews = new KeyWordSearchView[searchbarentities.size()];

		if (searchbarentities != null && searchbarentities.size() > 0) {
			llSearchbar.setVisibility(View.VISIBLE);
			llSearchbar.removeAllViews();
			// Example: a width of 1080 and 4 entries give a rowWidth of 270 for each widget.
			int rowWidth = width / searchbarentities.size();

			for (int i = 0; i < searchbarentities.size(); i++) {
				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setGravity(Gravity.CENTER);
				linear.setMinimumWidth(width / searchbarentities.size());
				linear.removeAllViews();

				// This local entity is the search bar entry and hides the list config field of the
				// same name.
				WidgetEntity entity = searchbarentities.get(i);
				// Widget names must match exactly; an unknown name still adds an empty cell.
				if (entity.getWidget().equals("CommunitySelect")) {
					DefineCommunitySelectView communitySelectView = new DefineCommunitySelectView(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(communitySelectView);
					mMapView.put(entity.getId(), communitySelectView);
				} else if (searchbarentities.get(i).getWidget()
						.equals("DepartmentSelect")) {
					DefineDepartmentSelectView departmentSelectView = new DefineDepartmentSelectView(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(departmentSelectView);
					mMapView.put(entity.getId(), departmentSelectView);
				} else if (searchbarentities.get(i).getWidget()
						.equals("UserSelect")) {
					DefineUserSelectView userSelectView = new DefineUserSelectView(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(userSelectView);
					mMapView.put(entity.getId(), userSelectView);
				} else if (searchbarentities.get(i).getWidget()
						.equals("KeywordSelect")) {
					DefineKeyWordSelect keyWordSelect = new DefineKeyWordSelect(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(keyWordSelect);
					mMapView.put(entity.getId(), keyWordSelect);
				} else if (searchbarentities.get(i).getWidget()
						.equals("SingleSelect")) {
					DefineSingleSelect singleSelect = new DefineSingleSelect(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(singleSelect);
					mMapView.put(entity.getId(), singleSelect);
				} else if (searchbarentities.get(i).getWidget()
						.equals("MultiSelect")) {
					DefineMultiSelect multiSelect = new DefineMultiSelect(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(multiSelect);
					mMapView.put(entity.getId(), multiSelect);
				} else if (searchbarentities.get(i).getWidget()
						.equals("RegionSelect")) {
					DefineRegionSelectView regionSelectView = new DefineRegionSelectView(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(regionSelectView);
					mMapView.put(entity.getId(), regionSelectView);
				} else if (searchbarentities.get(i).getWidget()
						.equals("Bound")) {
					DefineBoundView boundView = new DefineBoundView(
							MixedListActivity.this, entity, rowWidth, false,
							"", "", map, initNavigation, 0, true);
					linear.addView(boundView);
					mMapView.put(entity.getId(), boundView);
				} else if (searchbarentities.get(i).getWidget()
						.equals("Calendar")) {
					// Calendar and SinglePicker take a commit callback that reloads page 1 through
					// RefreshData.
					DefineCalendarView calendarView = new DefineCalendarView(
							MixedListActivity.this, entity, rowWidth, false,
							map, new DefineCalendarView.Commit() {
								@Override
								public void commit() {
									RefreshData();
								}
							}, initNavigation, "", "", 0, true);
					calendarView.setGravity(Gravity.CENTER);
					linear.addView(calendarView);
					mMapView.put(entity.getId(), calendarView);
				} else if (searchbarentities.get(i).getWidget()
						.equals("SinglePicker")) {
					DefineSinglePicker singlePicker = new DefineSinglePicker(
							MixedListActivity.this, entity, rowWidth, map,
							new DefineSinglePicker.Commit() {
								@Override
								public void commit() {
									RefreshData();
								}
							}, false, initNavigation, "", "", 0, true);
					// The picker is not put in mMapView, so onActivityResult cannot relabel it by
					// id.
					linear.addView(singlePicker);
				} else if (searchbarentities.get(i).getWidget()
						.equals("More")) {
					moreViews[i] = new MoreView(MixedListActivity.this, 0, i,
							searchbarentities, map, "", false, R.color.font_text);
					linear.addView(moreViews[i]);

				} else if (searchbarentities.get(i).getWidget()
						.equals("KeywordSearch")) {
					keyWordSearchViews[i] = new KeyWordSearchView(
							MixedListActivity.this, i, searchbarentities, map, initNavigation);
					linear.addView(keyWordSearchViews[i].initKeyWordSearchView());
				}

				llSearchbar.addView(linear);
				// Dividers go only between cells, so n entries give n-1 dividers.
				if (i < searchbarentities.size() - 1) {
					TextView textView = new TextView(this);
					textView.setWidth(1);
					textView.setBackgroundResource(R.color.lineColor);
					textView.setHeight(DisplayUtil.dip2px(this, 20));
					// This second background call replaces the lineColor one above, so dividers
					// show gray.
					textView.setBackgroundResource(R.color.gray);
					llSearchbar.addView(textView);
				}
			}
		} else {
			llSearchbar.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		// Runs on each config load. It sets up a new messageItems, the list's pageSize and load
		// listener, and the sort menu's open and close handlers.
		messageItems = new ArrayList<MessageItem>();
		listView.setOnLoadListener(this);
		listView.pageSize = pagesize;
		listSortControlTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addSortList();
				sortControlRootRL.setVisibility(View.VISIBLE);
				// Opening slides list_sortLL up into place from one of its own heights below, over
				// 300 ms. The button is made INVISIBLE, so it keeps its space.
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(300);
				list_sortLL.startAnimation(animation);
				listSortControlTV.setVisibility(View.INVISIBLE);
			}
		});
		sortControlRootRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the backdrop slides the menu down by its own height.
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 1f);
				animation.setDuration(300);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The panel is hidden and the button shown only at the end, so the slide
						// stays visible while it runs.
						sortControlRootRL.setVisibility(View.GONE);
						listSortControlTV.setVisibility(View.VISIBLE);
					}
				});
				list_sortLL.startAnimation(animation);
			}
		});
	}

	/**
	 * Reloads page 1 with the current filters and re-enables load-more. It is called by
	 * the calendar and picker commits and by activity results.
	 */
	public void RefreshData() {
		page = 1;
		try {
			// uri_param is parsed again, so its keys override same-named entries that callBack put
			// into mapPost.
			if (entity != null && !IsNullOrEmpty.isEmpty(entity.getUri_param())) {
				getUriParam(entity.getUri_param());
			}
			if (IsNullOrEmpty.isEmpty(httpUri)) {
				getData(baseUri + entity.getUri(), DATA_SUCCESS,page);
				// Both branches clear the list's load-full state the same way as pull to refresh.
				listView.isLoadFull = false;
				listView.more.setVisibility(View.VISIBLE);
				listView.loadFull.setVisibility(View.GONE);
				listView.loading.setVisibility(View.GONE);
			} else {
				getData(httpUri + entity.getUri(), DATA_SUCCESS,page);
				listView.isLoadFull = false;
				listView.more.setVisibility(View.VISIBLE);
				listView.loadFull.setVisibility(View.GONE);
				listView.loading.setVisibility(View.GONE);
			}
		} catch (UnsupportedEncodingException e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}



	/*************************************************************************************************
	 * 获取data的json中的data
	 *************************************************************************************************/
	private void getData(String strUri, final  int getWay, int currentPage) {
		// Posts one row request and routes the JSON to the handler with what set to getWay. A null
		// body sends 5. A failure stops the refresh spinner and the load-more footer and sends
		// DATA_FAILED. The page sent is currentPage, not the page field.
		NetworkFactory networkFactory = OkhttpFactory.getInstance();
		SuccessfulCallback successfulCallback = new SuccessfulCallback() {
			@Override
			public void success(String json) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				if (json == null) {
					handler.sendEmptyMessage(5);
					return;
				}
				// checkVersion below runs for every non-null body, even when DealCode returns
				// false and no message is sent.
				boolean dealCode = CodeException.DealCode(MixedListActivity.this,json);
				if (dealCode) {
					Message message = new Message();
					message.what = getWay;
					message.obj = json;
					handler.sendMessage(message);
				}
				checkVersion(json);
			}
			@Override
			public void success(InputStream inputStream, long totalSize) {
			}
		};
		FailCallback failCallback = new FailCallback() {
			@Override
			public void fail(String err) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				refresh.setRefreshing(false);
				listView.onLoadComplete();
				handler.sendEmptyMessage(DATA_FAILED);
			}
		};
		// map and then mapPost are merged after page, page_size and sort. So a same-named key in
		// either replaces those values, and mapPost wins over map.
		HashMap<String, String> params = URLParams.getURLParams(MixedListActivity.this);
		params.put("page", currentPage + "");
		params.put("page_size", pagesize + "");
		params.put("sort", selectSort);
		if(map!=null&&map.size()>0){
			params.putAll(map);
		}
		if(mapPost!=null&&mapPost.size()>0){
			params.putAll(mapPost);
		}
		// An empty uri skips the request and goes straight to DATA_FAILED.
		if(strUri!=null&&strUri.length()>0){
			dialog.show();
			networkFactory.start(NetworkFactory.POST, strUri,params, successfulCallback,failCallback);
		}else{
			handler.sendEmptyMessage(DATA_FAILED);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers callBack and the refresh receiver, which onStop and onPause undo. A changed
		// Global.City reloads the config. Global.Back_refresh with Back_Index 0 reloads the
		// current page.
		ActionUtil.setURICallBack(callBack);
		initSharePrefrence();
		registerRefreshBoradcastReceiver();

		if (!TextUtils.equals(city, Global.City)) {
			city = Global.City;
			getListData();
		}
		if (Global.Back_refresh && Global.Back_Index == 0) {
			try {
				// With no entity yet, the method returns and Back_refresh stays set; it also stays
				// set when parsing uri_param throws.
				if (entity == null) {
					return;
				}
				if (entity != null&& !IsNullOrEmpty.isEmpty(entity.getUri_param())) {
					getUriParam(entity.getUri_param());
				}
				if (IsNullOrEmpty.isEmpty(httpUri)) {
					// Uses the current page rather than 1, and DATA_SUCCESS replaces the rows with
					// that page alone.
					getData(baseUri + entity.getUri(), DATA_SUCCESS, page);
				} else {
					getData(httpUri + entity.getUri(), DATA_SUCCESS, page);
				}
			} catch (UnsupportedEncodingException e) {
				NetTool.showExceptionDialog(this, e.getMessage());
				e.printStackTrace();
				return;
			} catch (JSONException e) {
				NetTool.showExceptionDialog(this, e.getMessage());
				e.printStackTrace();
				return;
			}
			// Cleared only after a reload was started.
			Global.Back_refresh = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, so each resume registers once and each pause
		// unregisters once.
		if (refreshRevicer != null) {
			unregisterReceiver(refreshRevicer);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// ActionUtil holds no callback while the activity is stopped; onResume sets it again.
		ActionUtil.clearURICallBack();
	}

	public void registerRefreshBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshAction");
		// Together with onPause, this limits "refreshAction" broadcasts to the span between
		// onResume and onPause.
		registerReceiver(refreshRevicer, filter);
	}

	/**
	 * On "refreshAction", reloads the current page with DATA_SUCCESS if entity is loaded.
	 * Back_refresh is cleared either way.
	 */
	BroadcastReceiver refreshRevicer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("refreshAction")) {
				try {
					if (entity != null
							&& !IsNullOrEmpty.isEmpty(entity
									.getUri_param())) {
						getUriParam(entity.getUri_param());
					}
					if (entity != null
							&& IsNullOrEmpty.isEmpty(httpUri)) {
						getData(baseUri + entity.getUri(), DATA_SUCCESS,page);
					} else if (entity != null) {
						getData(httpUri + entity.getUri(), DATA_SUCCESS,page);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Global.Back_refresh = false;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles two result kinds. Keyword search results (isSearch, with INTENT_SEND and
		// FUZZY_QUERY_RESULT) relabel the KeyWordSearchView at "position", where ":" clears the
		// label. Other results relabel the widget in mMapView under "id" with value, else name,
		// else placeholder. Both store "json" in map under id, pass map to initNavigation and
		// reload page 1.
		if (data != null) {
			boolean isSearch = data.getBooleanExtra("isSearch", false);
			String value = data.getStringExtra("value");
			String id = data.getStringExtra("id");
			String json = data.getStringExtra("json");
			String name = data.getStringExtra("name");
			String placeHolder = data.getStringExtra("placeHolder");

			if (isSearch) {
				int position = 0;
				String strTemp = data.getStringExtra("position");
				// A missing position means 0; a non-numeric one throws NumberFormatException.
				if (!IsNullOrEmpty.isEmpty(strTemp)) {
					position = Integer.parseInt(strTemp);
				}
				if (requestCode == Global.INTENT_SEND
						&& resultCode == Global.FUZZY_QUERY_RESULT) {
					if (isSearch) {
						// An empty value leaves the label unchanged, but the map is still updated
						// and the list reloaded.
						if (!IsNullOrEmpty.isEmpty(value)) {
							if (!value.equals(":")) {
								keyWordSearchViews[position].refreshView(value);
							} else {
								keyWordSearchViews[position].refreshView("");
							}
						}
						map.put(id, json);
						initNavigation.updateMap(map);
						RefreshData();
					}
				}
			} else {
				if (!IsNullOrEmpty.isEmpty(id) && mMapView != null) {
					// The colour marks where the label came from: main_color for a chosen value,
					// font_text for a name, font_text2 for the placeholder.
					if (!IsNullOrEmpty.isEmpty(value)) {
						((TextView) mMapView.get(id)).setText(value);
						((TextView) mMapView.get(id)).setTextColor(getResources().getColor(
								R.color.main_color));
					} else if (!IsNullOrEmpty.isEmpty(name)) {
						((TextView) mMapView.get(id)).setText(name);
						((TextView) mMapView.get(id)).setTextColor(getResources().getColor(
								R.color.font_text));
					} else {
						((TextView) mMapView.get(id)).setText(placeHolder);
						((TextView) mMapView.get(id)).setTextColor(getResources().getColor(
								R.color.font_text2));
					}
					map.put(id, json);
					initNavigation.updateMap(map);
					RefreshData();
				}
			}
		}
	}

	@Override
	public void onSlide(View view, int status) {

		// Collapses the previously open row when a different row slides, so at most one stays
		// open.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// Only status 2 records the view as the open row; other statuses leave the record as it
		// is.
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onLoad() {
		// page goes up before the request is made. The literal 1 as getWay makes the handler
		// append the rows instead of replacing them.
		page = page + 1;
		try {
			if (entity != null && !IsNullOrEmpty.isEmpty(entity.getUri_param())) {
				getUriParam(entity.getUri_param());
			}
			if (IsNullOrEmpty.isEmpty(httpUri)) {
				getData(baseUri + entity.getUri(), 1, page);
			} else {
				getData(httpUri + entity.getUri(), 1, page);
			}
		} catch (UnsupportedEncodingException e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			NetTool.showExceptionDialog(this, e.getMessage());
			e.printStackTrace();
		}
	}

	public void uploadAvatar() {
		// Passes flMixedList and Global.actionEntity to the inherited UploadCropAvatar.
		super.UploadCropAvatar(flMixedList, Global.actionEntity);
	}

	public void showBottomPopView() {
		// Opens the inherited popup over flMixedList with Global.popEntity.
		updatePopwindow(flMixedList, Global.popEntity);
	}
}
