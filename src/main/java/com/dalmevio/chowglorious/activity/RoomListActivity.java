/*
 * Shows a paged, filterable list of houses of one type (rent, sale or newhouse, taken from the
 * intent's Global.TYPE extra or the action's parameters) and fetches each page from the server.
 * Filter popups for region, price, room layout, use, fitment and extra options keep their
 * confirmed choice in fields or on the CustomListScreen headers. Closing a popup copies those
 * choices back onto the headers, and each OK or reset then calls dismiss(), which refetches page
 * 1. getData turns headers and fields into a request map and posts it; its callbacks pass the
 * response text and its page number to handler. handler builds or feeds the HomeAdapter, falls
 * back to recommend_data when a response has no houses and no list exists yet, and locks or
 * unlocks refresh and load-more, so page, hasRecommend and adapter are state shared by all these
 * paths.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dorrovo.base.preferences.UserPreference;
import com.dorrovo.base.util.GsonUtils;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AreaListAdapter;
import com.dalmevio.chowglorious.adapter.DistrictListAdapter;
import com.dalmevio.chowglorious.adapter.HomeAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.bean.InterestingSavedDataBean;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.AreaEntity;
import com.dalmevio.chowglorious.entity.CustomScreenListData;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.ListSort;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.entity.RoomDataEntity;
import com.dalmevio.chowglorious.entity.RoomListDataEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.CustomDecoration;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.InitData;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.dalmevio.chowglorious.util.TopSmoothScroller;
import com.dalmevio.chowglorious.view.CustomListScreen;
import com.dalmevio.chowglorious.view.CustomScreen;
import com.dalmevio.chowglorious.view.NormalFooterView;
import com.dalmevio.chowglorious.view.NormalHeaderView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, district-item, area-item, refresh and load listener; initListener
 * registers it on the header views, and the popup builders register it on popup buttons and list
 * adapters, so onClick also handles buttons that live inside popups.
 */
public class RoomListActivity extends BaseActivity
		implements View.OnClickListener, DistrictListAdapter.OnItemClickListener, AreaListAdapter.OnItemClickListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

	@InjectView(R.id.location_City)
	LinearLayout location_City;

	@InjectView(R.id.ll_back)
	LinearLayout ll_back;

	@InjectView(R.id.ll_nodata)
	LinearLayout ll_nodata;

	@InjectView(R.id.list_city)
	TextView list_city;

	@InjectView(R.id.l_back)
	LinearLayout l_back;

	@InjectView(R.id.coordinate)
	ImageView coordinate;

	@InjectView(R.id.tv_title)
	TextView tv_title;
	@InjectView(R.id.list_search)
	TextView list_search;

	@InjectView(R.id.list_recyclerView)
	RecyclerView mRecyclerView;
	@InjectView(R.id.footer)
	NormalFooterView footer;
	@InjectView(R.id.header)
	NormalHeaderView header;

	@InjectView(R.id.screen_region)
	CustomListScreen region;

	@InjectView(R.id.screen_price)
	CustomListScreen price;

	@InjectView(R.id.screen_apartment)
	CustomListScreen apartment;
	@InjectView(R.id.screen_use)
	CustomListScreen clUse;
	@InjectView(R.id.screen_fitment)
	CustomListScreen clFitment;
	@InjectView(R.id.screen_more)
	CustomListScreen more;
	@InjectView(R.id.line)
	View line;
	@InjectView(R.id.room_title)
	LinearLayout room_title;
	@InjectView(R.id.rl_title)
	RelativeLayout rl_title;
	@InjectView(R.id.rl_topcontainer)
	RelativeLayout rl_topcontainer;
	@InjectView(R.id.listSortControlTV)
	Button listSortControlTV;
	@InjectView(R.id.llt_no_recommend)
	View lltNoRecommend;
	@InjectView(R.id.llt_broker_menu)
	View lltBrokerMenu;
	@InjectView(R.id.iv_broker_collect)
	ImageView ivBrokerCollect;
	@InjectView(R.id.iv_broker_mine)
	ImageView ivBrokerMine;

	/**
	 * int型
	 * <p>
	 * ＃顾名思义，区域角标
	 */
	private int district = 0;

	/**
	 * int型
	 * <p>
	 * ＃顾名思义，位置角标
	 */
	private int area = 0;

	/**
	 * boolean型
	 * <p>
	 * ＃顾名思义，是否为按钮
	 */

	private boolean isButton = false;

	/**
	 * boolean型
	 * <p>
	 * ＃顾名思义，是否显示
	 */
	private boolean isShow = false;

	/**
	 * Page most recently requested. Every refetch sets it to 1, onLoad increments it before
	 * requesting, and a failed request for a later page rolls it back so that the next load asks
	 * for the same page again.
	 */
	private int page = 1;
	/**
	 * True while the list shows recommend_data instead of results; onLoad then requests no further
	 * pages, and the next page-1 response clears it.
	 */
	private boolean hasRecommend = false;

	/**
	 * Created with the activity on its main thread, so messages posted from network callbacks,
	 * including OkHttp's background callback, are handled where views may be changed. msg.arg1
	 * carries the page the response belongs to and msg.obj the raw JSON text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Uses the page carried by the message rather than the field, since the field may have
			// moved on before this response arrives.
			int page = msg.arg1;
			String description = (String) msg.obj;
			RoomListDataEntity entity = JSON.parseObject(description,RoomListDataEntity.class);
			ArrayList<RoomDataEntity> houses = entity.getData();
			// A page-1 response starts a new result set, so earlier recommendation state is
			// dropped before deciding what to show.
			if (page == 1) {
				hasRecommend = false;
			}
			if (houses != null && houses.size() > 0) {
				lltNoRecommend.setVisibility(View.GONE);
				listSortControlTV.setVisibility(View.VISIBLE);
				// Later pages go to the existing adapter; page 1, or any response arriving while
				// no adapter exists, gets a new HomeAdapter, so a refetch starts the list over.
				if (adapter != null && page != 1) {
					adapter.setData(entity.getData());
					Log.e("City", "setData");
				} else {
					// When opened with isDZJJR, each house's click entity is flagged before the
					// new adapter is built.
					if (isDZJJR) {
						for (RoomDataEntity house : entity.getData()) {
							house.getClick().setDZJJR(true);
						}
					}
					adapter = new HomeAdapter<>(RoomListActivity.this, entity.getData());
					adapter.accountType = accountType;
					adapter.favorite = favorite;
					// The adapter's analytics event id follows the house type; any other type
					// leaves eventId as the adapter set it.
					if ("rent".equals(type)) {
						adapter.eventId = "youjia27";
					} else if ("newhouse".equals(type)) {
						adapter.eventId = "youjia29";
					} else if ("sale".equals(type)) {
						adapter.eventId = "youjia21";
					}
					adapter.searchEventId = searchEventId;
					mRecyclerView.setAdapter(adapter);
					Log.e("City", "adapter");
				}
				mRecyclerView.setVisibility(View.VISIBLE);
				ll_nodata.setVisibility(View.GONE);
				header.setLockState(false);
				// A page with fewer than 15 houses counts as the last one and locks load-more; 15
				// or more keep it open. For example, 12 houses lock the footer and 15 do not.
				if (houses.size() < 15) {
					footer.setLockState(true);
				} else {
					footer.setLockState(false);
				}
			} else {
				// No houses in this response. The recommendation branch below can still fill the
				// list; otherwise the empty-view handling after it decides what is shown.
				Log.e("City", "data.size()");

				try {
					JSONObject jsonObject = new JSONObject(description);
					// Recommendations are used only when no list has been shown yet in this
					// activity. hasRecommend then stays true until the next page-1 response, and
					// onLoad stops requesting further pages.
					if (jsonObject.has("recommend_data")
							&& adapter == null) {
						hasRecommend = true;
						lltNoRecommend.setVisibility(View.VISIBLE);
						listSortControlTV.setVisibility(View.GONE);
						RoomListDataEntity result = JSON.parseObject(jsonObject.getString("recommend_data"),RoomListDataEntity.class);

						ArrayList<RoomDataEntity> recommendHouses = result.getData();
						if (recommendHouses != null && recommendHouses.size() > 0) {
							if (adapter != null && page != 1) {
								adapter.setData(result.getData());
							} else {
								if (isDZJJR) {
									for (RoomDataEntity house : result.getData()) {
										house.getClick().setDZJJR(true);
									}
								}
								adapter = new HomeAdapter<>(RoomListActivity.this, result.getData());
								adapter.accountType = accountType;
								adapter.favorite = favorite;
								if ("rent".equals(type)) {
									adapter.eventId = "youjia27";
								} else if ("newhouse".equals(type)) {
									adapter.eventId = "youjia29";
								} else if ("sale".equals(type)) {
									adapter.eventId = "youjia21";
								}
								adapter.searchEventId = searchEventId;
								mRecyclerView.setAdapter(adapter);
							}
							mRecyclerView.setVisibility(View.VISIBLE);
							ll_nodata.setVisibility(View.GONE);
							header.setLockState(false);
							// The last-page test for recommendations uses pageSize, which is 15 as
							// initialised.
							if (recommendHouses.size() < pageSize) {
								footer.setLockState(true);
							} else {
								footer.setLockState(false);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Without recommendations, an empty page 1 hides the list, shows the no-data view
				// and locks both refresh and load, while an empty later page only locks loading.
				// Example: page 3 returning an empty list locks the footer and keeps pages 1 and 2
				// on screen.
				if (!hasRecommend) {
					if (page == 1) {
						mRecyclerView.setVisibility(View.GONE);
						ll_nodata.setVisibility(View.VISIBLE);
						footer.setLockState(true);
						header.setLockState(true);
					} else {
						footer.setLockState(true);
					}
				}
			}
		}
	};
	/**
	 * Option lists for the filter pickers, loaded from InitData in initData. They are static, so
	 * every instance of this activity shares them; initView replaces dataPrice with the rent or
	 * sale list for the current type.
	 */
	static ArrayList<CustomScreenListData> dataApartment, dataPrice, dataMeasure, dataDirection, dataNewUse, dataUse,
			dataFitment, datacharacteristic;
	String city = "";
	/**
	 * Parameters from an ActionEntity extra; getData copies them into every request before the
	 * filters, so a filter with the same key overrides them.
	 */
	private HashMap<String, String> mapPost;
	/**
	 * String型
	 * <p>
	 * 房屋类型 rent（租房） sale（二手房） newhouse（新房）
	 */
	String type;

	/**
	 * Handed to each new HomeAdapter; initView sets it from the event_id extra, which gives null
	 * when that extra is missing.
	 */
	private String searchEventId = "";

	String community_id;
	/**
	 * Sent as page_size on broker requests only; also the last-page threshold for recommendation
	 * results.
	 */
	private int pageSize = 15;
	/**
	 * Confirmed filter choices. apartmentData and priceData are copied onto their headers whenever
	 * a popup closes; getData reads measure, direction, fitment and use directly for types other
	 * than newhouse, and characteristic for every type.
	 */
	CustomScreenListData apartmentData, priceData, measure, direction, fitment, use, characteristic;
	/**
	 * Current list adapter. It stays null until the first response with houses or recommendations,
	 * and recommend_data is only used while it is null.
	 */
	HomeAdapter adapter;
	/**
	 * Label of the current type, set in initView; used as the title and as the first entry of the
	 * search's house_types.
	 */
	String text = "二手房";

	int favorite = 0;
	int selectPositin = 0;
	/**
	 * Server value of the chosen sort. It is empty until the user taps a sort entry, and while
	 * empty no sort key is sent, even though onCreate highlights entry 2.
	 */
	String selectSort = "";
	ArrayList<ListSort> listsort = new ArrayList<ListSort>();
	/**
	 * All type labels; getSearch puts the current label first and then adds the rest in this
	 * order.
	 */
	String[] types = new String[] { "二手房", "租房", "新房" };
	/**
	 * popupWindow holds the region popup and popup the newest other popup (price, layout, use,
	 * fitment, more or sort); dismiss() closes both.
	 */
	PopupWindow popupWindow = null;
	PopupWindow popup = null;
	private int accountType;
	/**
	 * Runs whenever a non-region popup closes, including by an outside touch, and pushes the
	 * confirmed choices back onto the headers. An outside touch therefore restores the last
	 * confirmed price and layout, not what was picked in the popup without pressing OK, and does
	 * not refetch.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			price.setData(priceData);
			apartment.setData(apartmentData);

			// For sale and rent, the more header only marks whether measure, direction, fitment or
			// use has a non-zero index; characteristic alone does not mark it. For newhouse, use
			// and fitment have their own headers.
			if (!type.equals("newhouse")) {
				if (measure != null && measure.getIndex() != 0 || direction != null && direction.getIndex() != 0
						|| fitment != null && fitment.getIndex() != 0 || use != null && use.getIndex() != 0) {
					more.setMore(new CustomScreenListData());
				}else {
					more.setData(null);
				}
			} else {
				clUse.setData(use);
				clFitment.setData(fitment);
			}
		}
	};

	/**
	 * Runs when the region popup closes. Only after region_item_ok, with isButton and isShow both
	 * true, does it build a new selection from district and area; an outside touch or reset keeps
	 * region's current data, which reset has already set to null.
	 */
	private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			CustomScreenListData data = null;
			if (isButton) {
				if (isShow) {
					// Index 0 in both lists is the prepended 不限 entry, so area > 0 means a
					// concrete region and takes precedence; district > 0 with area 0 selects the
					// whole district; both 0 leave data null and clear the filter. Example:
					// district 2, area 3 give a JSON value with district_id, district, region_id
					// and region, show the region's name and store index 3.
					if (area > 0) {
						data = new CustomScreenListData();
						AreaEntity districtEntity = (AreaEntity) entity.getData().get(district);
						RegionEntity regionEntity = regionList.get(area);
						JSONObject object = new JSONObject();
						try {
							object.put("district_id", districtEntity.getId());
							object.put("district", districtEntity.getDistrict());
							object.put("region_id", regionEntity.getId());
							object.put("region", regionEntity.getRegion());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						data.setShow(regionEntity.getRegion());
						data.setValue(object.toString());
						data.setIndex(area);
						data.setArea(area);
						data.setDistrict(district);
					} else if (district > 0) {
						data = new CustomScreenListData();
						AreaEntity districtEntity = (AreaEntity) entity.getData().get(district);
						JSONObject object = new JSONObject();
						try {
							object.put("district_id", districtEntity.getId());
							object.put("district", districtEntity.getDistrict());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						data.setShow(districtEntity.getDistrict());
						data.setValue(object.toString());
						data.setIndex(district);
						data.setArea(0);
						data.setDistrict(district);
					}
				} else {
					data = region.getData();
				}
			} else {
				data = region.getData();
			}
			// The type becomes the key in getData's request map, so a region choice is sent under
			// address with this JSON string as its value.
			if (data != null) {
				data.setType("address");
				region.setData(data);
			} else {
				region.setData(null);
			}
		}
	};

	/**
	 * Order matters: views are injected before initData and initView use them, initView sets type
	 * before the first getData, and setListChang(2) highlights sort entry 2 without setting
	 * selectSort. city is captured here so that the first onResume sees no city change and does
	 * not fetch again, as long as Global.City is not null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_room);
		ButterKnife.inject(this);
		city = Global.City;
		isDZJJR = getIntent().getBooleanExtra("isDZJJR", false);
		initData();
		initView();
		setListChang(2);
		page = 1;
		getData(1, type);
		initListener();
	}

	/**
	 * Loads the saved interest profile, if the token preferences hold one, plus fresh option
	 * lists; a non-null interestingSavedDataBean adds recommendation tags to every request.
	 */
	private void initData() {
		SharedPreferences tokenSP = getSharedPreferences("token", Activity.MODE_PRIVATE);
		String str = tokenSP.getString("interesting_json", "");
		if (!TextUtils.isEmpty(str)) {
			interestingSavedDataBean = JSON.parseObject(str, InterestingSavedDataBean.class);
		}
		dataApartment = InitData.getApartmentData();
		dataPrice = InitData.getPriceData();
		dataMeasure = InitData.getMeasureData();
		dataDirection = InitData.getDirectionData();
		dataNewUse = InitData.getNewUseData();
		dataUse = InitData.getUseData();
		dataFitment = InitData.getFitmentData();
		datacharacteristic = InitData.getCharacteristicData();
		listsort = InitData.getListSort();
	}

	/**
	 * Each startRoomList overload stores the type or event id under Global.TYPE plus the extras it
	 * takes; initView reads them back, defaulting account_type and favorite to 0.
	 */
	public static void startRoomList(Context context, String type) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra(Global.TYPE, type);
		context.startActivity(mainIntent);
	}

	/**
	 * The action's parameters become mapPost in initView, and when the Global.TYPE extra is empty
	 * the type is taken from mapPost's type entry.
	 */
	public static void startRoomList(Context context, ActionEntity action, String eventId) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra("action", action);
		mainIntent.putExtra(Global.TYPE, eventId);
		context.startActivity(mainIntent);
	}

	public static void startRoomList(Context context, int account_type, String eventId, int favorite) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra(Global.TYPE, eventId);
		mainIntent.putExtra("account_type", account_type);
		mainIntent.putExtra("favorite", favorite);
		context.startActivity(mainIntent);
	}

	/**
	 * Read from the intent in onCreate; when true, houses put into newly built adapters are
	 * flagged through setDZJJR.
	 */
	private boolean isDZJJR;

	public static void startRoomList(Context context, int account_type, String eventId, int favorite, boolean isDZJJR) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra(Global.TYPE, eventId);
		mainIntent.putExtra("account_type", account_type);
		mainIntent.putExtra("favorite", favorite);
		mainIntent.putExtra("isDZJJR", isDZJJR);
		context.startActivity(mainIntent);
	}

	public static void startRoomList(Context context, String eventId, int favorite) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra(Global.TYPE, eventId);
		mainIntent.putExtra("favorite", favorite);
		context.startActivity(mainIntent);
	}

	/**
	 * A non-empty community_id hides the normal title bar, shows rl_topcontainer and is sent with
	 * every request.
	 */
	public static void startRoomList(Context context, String eventId, String community_id) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra(Global.TYPE, eventId);
		mainIntent.putExtra("community_id", community_id);
		context.startActivity(mainIntent);
	}


	/**
	 * searchEventId travels as the event_id extra and is later given to new adapters.
	 */
	public static void startRoomList(Context context, String eventId, String community_id, String searchEventId) {
		Intent mainIntent = new Intent(context, RoomListActivity.class);
		mainIntent.putExtra(Global.TYPE, eventId);
		mainIntent.putExtra("community_id", community_id);
		mainIntent.putExtra("event_id", searchEventId);
		context.startActivity(mainIntent);
	}

	/**
	 * Wires only views present from the start; popup buttons and list items get this listener when
	 * their popups are built.
	 */
	private void initListener() {
		location_City.setOnClickListener(this);
		list_search.setOnClickListener(this);
		region.setOnClickListener(this);
		price.setOnClickListener(this);
		apartment.setOnClickListener(this);
		more.setOnClickListener(this);
		clFitment.setOnClickListener(this);
		clUse.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		l_back.setOnClickListener(this);
		coordinate.setOnClickListener(this);
		listSortControlTV.setOnClickListener(this);
		header.setOnRefreshListener(this);
		footer.setOnLoadListener(this);
		ivBrokerCollect.setOnClickListener(this);
		ivBrokerMine.setOnClickListener(this);
	}

	/**
	 * Reads the intent, picks the header layout and the filters visible for the type, and loads
	 * the district list. An empty or unknown type leaves visibilities and text as they were.
	 */
	private void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			ActionEntity action = (ActionEntity) intent.getSerializableExtra("action");
			if (action != null) {
				ActionUtil actionUtil = new ActionUtil(this, action);
				mapPost = actionUtil.getMapPost();
			}
			type = intent.getStringExtra(Global.TYPE);
			if (TextUtils.isEmpty(type) && mapPost != null) {
				type = mapPost.get("type");
			}

			searchEventId = intent.getStringExtra("event_id");
			community_id = intent.getStringExtra("community_id");
			favorite = intent.getIntExtra("favorite", 0);
			// A community list takes priority over favorites when choosing the header; both cases
			// show rl_topcontainer.
			if (!TextUtils.isEmpty(community_id)) {
				rl_title.setVisibility(View.GONE);
				rl_topcontainer.setVisibility(View.VISIBLE);
			} else if (favorite == 1) {
				room_title.setVisibility(View.GONE);
				rl_topcontainer.setVisibility(View.VISIBLE);
			} else {
				room_title.setVisibility(View.VISIBLE);
				rl_topcontainer.setVisibility(View.GONE);
			}
			accountType = intent.getIntExtra("account_type", 0);
		}

		if (!TextUtils.isEmpty(type)) {
			switch (type) {
			case "newhouse":
				clUse.setVisibility(View.VISIBLE);
				clFitment.setVisibility(View.VISIBLE);
				more.setVisibility(View.GONE);
				apartment.setVisibility(View.GONE);
				text = "新房";

				break;
			case "rent":
				clUse.setVisibility(View.GONE);
				clFitment.setVisibility(View.GONE);
				more.setVisibility(View.VISIBLE);
				apartment.setVisibility(View.VISIBLE);
				text = "租房";
				dataPrice = InitData.getRentPriceData();
				break;
			case "sale":
				clUse.setVisibility(View.GONE);
				clFitment.setVisibility(View.GONE);
				more.setVisibility(View.VISIBLE);
				apartment.setVisibility(View.VISIBLE);
				text = "二手房";
				dataPrice = InitData.getPriceData();
				break;
			}
			if (favorite == 1 || !TextUtils.isEmpty(community_id)) {
				tv_title.setText(text);
			}
		}
		// account_type 1 outside favorites shows the broker menu and hides the map and city
		// buttons.
		if (accountType == 1 && favorite == 0) {
			lltBrokerMenu.setVisibility(View.VISIBLE);
			coordinate.setVisibility(View.GONE);
			location_City.setVisibility(View.GONE);
		}
		// The cached district JSON gets a 不限 entry at index 0, so list positions and the district
		// field both count it; with nothing cached, entity stays null.
		SharedPreferences sp = getSharedPreferences("district", Activity.MODE_PRIVATE);
		String str = sp.getString("district", null);
		if (!IsNullOrEmpty.isEmpty(str)) {
			entity = JSON.parseObject(str, DistrictEntity.class);
			AreaEntity areaEntity = new AreaEntity();
			areaEntity.setDistrict("不限");
			entity.getData().add(0, areaEntity);
		}
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * Handles header taps and buttons inside popups. Each OK and reset stores or clears a
	 * confirmed choice first and then calls dismiss(): closing the popup runs its dismiss
	 * listener, which copies the stored values onto the headers, and only then does getData read
	 * them. Reversing that order would send the previous filters.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.location_City:
			getLocation();
			break;
		case R.id.coordinate:
			MapPageHouseActivity.startActivity(this,type);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.l_back:
			finish();
			break;

		case R.id.list_search:
			if (accountType == 1) {
				if (UserPreference.isSignIn()) {
					startActivity(new Intent(this, BrokerRoomSearchListActivity.class));
				} else {
					startActivity(new Intent(this, BrokerLoginActivity.class));
				}
			} else {
				getSearch();
				// Analytics event ids depend on the type; types without a case send no event.
				switch (type) {
					case "sale":
						MobClickEventUtil.onEvent(this, "youjia20");
						break;
					case "rent":
						MobClickEventUtil.onEvent(this, "youjia26");
						break;
					case "newhouse":
						MobClickEventUtil.onEvent(this, "youjia28");
						break;
				}
			}
			break;
		// Each filter header turns red with an up arrow before its popup opens.
		case R.id.screen_region:
			setText(region);
			initPopWindow();
			switch (type) {
				case "sale":
					MobClickEventUtil.onEvent(this, "youjia22");
					break;
				case "rent":
					break;
				case "newhouse":
					MobClickEventUtil.onEvent(this, "youjia30");
					break;
			}
			break;
		case R.id.screen_price:
			setText(price);
			initPopprice(price.getData());
			switch (type) {
				case "sale":
					MobClickEventUtil.onEvent(this, "youjia23");
					break;
				case "rent":
					break;
				case "newhouse":
					MobClickEventUtil.onEvent(this, "youjia31");
					break;
			}
			break;

		case R.id.screen_apartment:
			setText(apartment);
			initPopApartment(apartment.getData());
			switch (type) {
				case "sale":
					MobClickEventUtil.onEvent(this, "youjia24");
					break;
				case "rent":
					break;
				case "newhouse":
					MobClickEventUtil.onEvent(this, "youjia32");
					break;
			}
			break;
		case R.id.screen_use:
			setText(clUse);
			initPopUse(clUse.getData());
			if ("sale".equals(type)) {
				MobClickEventUtil.onEvent(this, "youjia25");
			}
			break;
		case R.id.screen_fitment:
			setText(clFitment);
			initPopFitment(clFitment.getData());
			break;
		case R.id.screen_more:
			setText(more);
			initPopMore();
			break;
		// The sort list opens at the bottom of the root view and, like the filter popups, runs
		// dismissListener when it closes.
		case R.id.listSortControlTV:
			LinearLayout view = new LinearLayout(this);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setBackgroundColor(Color.WHITE);
			view.setBackground(getResources().getDrawable(R.drawable.sortcontainerbg));
			addSortList(view);
			popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOnDismissListener(dismissListener);
			popup.setTouchable(true);
			popup.setOutsideTouchable(true);
			popup.showAtLocation((View) findViewById(R.id.mian), Gravity.BOTTOM, 0, 0);

			break;

		// Also resets district and area so the next region popup starts at 不限; isButton false
		// makes mDismissListener keep the now-null region data.
		case R.id.region_item_reset:
			isButton = false;
			district = 0;
			area = 0;
			region.setData(null);
			dismiss();
			break;
		// Marks the close as confirmed, so mDismissListener builds the selection from district and
		// area.
		case R.id.region_item_ok:
			isButton = true;
			isShow = true;
			dismiss();
			break;
		case R.id.price_item_reset:
			priceData = null;
			dismiss();
			break;
		case R.id.price_item_ok:

			// With no selection in the picker, nothing is saved and the popup stays open; a
			// selection is sent under the key price.
			CustomScreenListData d = custom_price.getData();
			if (d != null) {
				d.setType("price");
				priceData = d;
				dismiss();
			}
			break;
		case R.id.apartment_item_reset:
			apartmentData = null;
			dismiss();
			break;
		// The layout choice is sent under the key room; with no selection the popup stays open.
		case R.id.apartment_item_ok:
			CustomScreenListData data = custom_apartment.getData();
			if (data != null) {
				data.setType("room");
				apartmentData = data;
				dismiss();
			}
			break;
		case R.id.more_item_reset:
			measure = null;
			direction = null;
			fitment = null;
			use = null;
			characteristic = null;
			dismiss();
			break;
		// These use and fitment popups belong to the newhouse headers, but their values land in
		// the same use and fitment fields that the more popup writes.
		case R.id.use_item_reset:
			use = null;
			dismiss();
			break;
		case R.id.use_item_ok:
			use = custom_use.getData();
			dismiss();
			break;
		case R.id.fitment_item_reset:
			fitment = null;
			dismiss();
			break;
		case R.id.fitment_item_ok:
			fitment = custom_fitment.getData();
			dismiss();
			break;
		case R.id.more_item_ok:
			// Reads all five pickers of the more popup and overwrites every earlier choice with
			// whatever each picker returns.
			measure = custom_measure.getData();
			direction = custom_direction.getData();
			fitment = custom_fitment.getData();
			characteristic = custom_list_characteristic.getData();
			use = custom_use.getData();
			dismiss();
			break;
		// Opens a new list of favourite new houses for the same account type.
		case R.id.iv_broker_collect:
			startRoomList(this, accountType, "newhouse", 1);
			break;
		case R.id.iv_broker_mine:
			if (UserPreference.isSignIn()) {
				startActivity(new Intent(this, BrokerMineActivity.class));
			} else {
				startActivity(new Intent(this, BrokerLoginActivity.class));
			}
			break;
		}
	}

	private InterestingSavedDataBean interestingSavedDataBean;

	/**
	 * Rebuilds the sort popup's rows from listsort: one centred text row plus a 1-pixel divider
	 * per entry, with the selected entry in red. Tapping a row closes the popup, stores the
	 * entry's value, highlights it and refetches page 1.
	 */
	private void addSortList(LinearLayout contentList) {
		contentList.removeAllViews();
		for (int i = 0; i < listsort.size(); i++) {
			final int index = i;
			TextView tv = new TextView(this);
			tv.setGravity(Gravity.CENTER);
			tv.setText(listsort.get(index).getTitle());
			tv.setTextSize(18);
			int p = 15;
			tv.setPadding(p, p, p, p);
			LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(LP);
			tv.setTextSize(17f);
			if (listsort.get(index).isSelected()) {
				tv.setTextColor(Color.parseColor("#DE2921"));
			} else {
				tv.setTextColor(Color.parseColor("#999999"));
			}
			contentList.addView(tv);

			View divider = new View(RoomListActivity.this);
			divider.setBackgroundColor(Color.parseColor("#eaeaea"));
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			divider.setLayoutParams(dividerParams);
			contentList.addView(divider);

			tv.setOnClickListener(v -> {
				if (popup != null) {
					popup.dismiss();
				}
				listSortControlTV.setVisibility(View.VISIBLE);
				selectSort = listsort.get(index).getValue();
				selectPositin = index;
				setListChang(index);
				page = 1;
				getData(1, type);
			});

		}
	}

	/**
	 * Marks exactly the entry at index as selected; an index outside the list leaves none
	 * selected.
	 */
	private void setListChang(int index) {
		for (int j = 0; j < listsort.size(); j++) {
			ListSort sortItem = listsort.get(j);
			if (j == index) {
				sortItem.setSelected(true);
			} else {
				sortItem.setSelected(false);
			}
		}

	}

	/**
	 * Pickers of the popups built so far; each is replaced whenever its popup is inflated again.
	 * The more popup and the separate use and fitment popups share custom_use and custom_fitment,
	 * so OK reads whichever was built last.
	 */
	CustomScreen custom_apartment, custom_price, custom_measure, custom_direction, custom_use, custom_fitment,
			custom_list_characteristic;

	/**
	 * Each initPop* builder inflates its layout, wires reset and OK to onClick and preselects the
	 * header's current choice before showing the popup.
	 */
	private void initPopApartment(CustomScreenListData data) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_item_apartment, null);
		Button reset = (Button) popupView.findViewById(R.id.apartment_item_reset);
		Button ok = (Button) popupView.findViewById(R.id.apartment_item_ok);
		reset.setOnClickListener(this);
		ok.setOnClickListener(this);
		custom_apartment = (CustomScreen) popupView.findViewById(R.id.custom_apartment);
		custom_apartment.setData(this, dataApartment, data);
		initPop(popupView);

	}

	private void initPopUse(CustomScreenListData data) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_item_use, null);
		Button reset = (Button) popupView.findViewById(R.id.use_item_reset);
		Button ok = (Button) popupView.findViewById(R.id.use_item_ok);
		reset.setOnClickListener(this);
		ok.setOnClickListener(this);
		custom_use = (CustomScreen) popupView.findViewById(R.id.custom_use);
		custom_use.setData(this, dataNewUse, data);
		initPop(popupView);
	}

	private void initPopFitment(CustomScreenListData data) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_item_fitment, null);
		Button reset = (Button) popupView.findViewById(R.id.fitment_item_reset);
		Button ok = (Button) popupView.findViewById(R.id.fitment_item_ok);
		reset.setOnClickListener(this);
		ok.setOnClickListener(this);
		custom_fitment = (CustomScreen) popupView.findViewById(R.id.custom_fitment);
		custom_fitment.setData(this, dataFitment, data);
		initPop(popupView);
	}

	/**
	 * Pre-fills from the confirmed fields, not from the more header, which only marks that
	 * something is set.
	 */
	private void initPopMore() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_item_more, null);
		Button reset = (Button) popupView.findViewById(R.id.more_item_reset);
		Button ok = (Button) popupView.findViewById(R.id.more_item_ok);
		reset.setOnClickListener(this);
		ok.setOnClickListener(this);
		custom_measure = (CustomScreen) popupView.findViewById(R.id.custom_measure);
		custom_direction = (CustomScreen) popupView.findViewById(R.id.custom_direction);
		custom_use = (CustomScreen) popupView.findViewById(R.id.custom_use);
		custom_fitment = (CustomScreen) popupView.findViewById(R.id.custom_fitment);
		custom_list_characteristic = (CustomScreen) popupView.findViewById(R.id.custom_list_characteristic);

		custom_measure.setData(this, dataMeasure, measure);
		custom_direction.setData(this, dataDirection, direction);
		custom_use.setData(this, dataUse, use);
		custom_fitment.setData(this, dataFitment, fitment);
		custom_list_characteristic.setData(this, datacharacteristic, characteristic);
		initPop(popupView);
	}

	/**
	 * Marks a header as active with red text and an up arrow.
	 */
	public void setText(CustomListScreen screen) {
		screen.setTextColor(Color.parseColor("#DE2921"));
		screen.setTriangleText("▲");
	}

	/**
	 * Builds a searchHouse action whose house_types lists the current label first, then hands it
	 * to ActionUtil. Example: text 租房 gives 租房, 二手房, 新房.
	 */
	private void getSearch() {
		try {
			JSONObject object = new JSONObject();
			object.put("type", "searchHouse");
			JSONArray houseArray = new JSONArray();
			houseArray.put(0, text);
			for (String s : types) {
				if (!s.equals(text)) {
					houseArray.put(s);
				}
			}

			object.put("house_types", houseArray);
			JSONObject action = new JSONObject();
			action.put("type", "list");
			action.put("uri", "/data/houseSearch");
			object.put("action", action);

			ActionEntity entity = JsonPaser.parseAction(object);
			ActionUtil util = new ActionUtil(this, entity);
			util.ActionClick();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the city list through a filterList action; a newly chosen city is picked up in
	 * onResume as a change of Global.City.
	 */
	private void getLocation() {
		ActionEntity entity = new ActionEntity();
		entity.setType("filterList");
		entity.setUri(urlManager.getCitylistinterface());
		ActionUtil util = new ActionUtil(this, entity);
		util.ActionClick();

	}

	/**
	 * RecyclerView型
	 * <p>
	 * 区域列表
	 */
	RecyclerView areaRecyclerView;

	/**
	 * DistrictEntity型
	 * <p>
	 * 区县数据
	 */
	DistrictEntity entity;

	/**
	 * 初始化区域筛选弹窗
	 */
	public void initPopWindow() {
		// Re-reads the cache and prepends 不限 on every open, so positions match those initView set
		// up.
		SharedPreferences sp = getSharedPreferences("district", Activity.MODE_PRIVATE);
		String str = sp.getString("district", null);
		if (!IsNullOrEmpty.isEmpty(str)) {
			entity = JSON.parseObject(str, DistrictEntity.class);
			AreaEntity areaEntity = new AreaEntity();
			areaEntity.setDistrict("不限");
			entity.getData().add(0, areaEntity);
		}
		// Cleared so that closing by an outside touch keeps the current region; only
		// region_item_ok sets them.
		isShow = false;
		isButton = false;
		View popWindow = LayoutInflater.from(this).inflate(R.layout.pop_item_region, null);
		RecyclerView districtRecyclerView = (RecyclerView) popWindow.findViewById(R.id.region_item_district);
		areaRecyclerView = (RecyclerView) popWindow.findViewById(R.id.region_item_area);
		Button reset = (Button) popWindow.findViewById(R.id.region_item_reset);
		Button ok = (Button) popWindow.findViewById(R.id.region_item_ok);
		reset.setOnClickListener(this);
		ok.setOnClickListener(this);
		// Restores the previous choice: the district list highlights and scrolls to its index, and
		// the area list is built only when a concrete region was chosen.
		CustomScreenListData data = region.getData();
		int districtIndex = 0;
		int areaIndex = 0;
		if (data != null) {
			districtIndex = data.getDistrict();
		}
		if (data != null) {
			areaIndex = data.getArea();
		}
		initRecyclerView(districtRecyclerView, districtIndex);
		if (areaIndex > 0) {
			initRecyclerView(areaRecyclerView, areaIndex);
			initAreaAdapter(districtIndex, areaIndex);
		} else {
			initRecyclerView(areaRecyclerView);
		}
		DistrictListAdapter adapter = new DistrictListAdapter(entity.getData(), districtIndex);
		adapter.setItemClickListener(this);
		districtRecyclerView.setAdapter(adapter);
		// Fixed 300 dp high and dropped below line; mDismissListener turns the chosen indices into
		// region data when it closes.
		popupWindow = new PopupWindow(popWindow, LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(this, 300));
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(mDismissListener);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.region_anim);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(line);
	}

	/**
	 * account_type 1 without sign-in finishes the activity. A changed Global.City clears the
	 * region filter and refetches page 1; an unchanged city only refreshes the label.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!UserPreference.isSignIn() && accountType == 1) {
			finish();
		}
		Log.e("City", city + "       " + Global.City);
		if (city != null && city.equals(Global.City)) {
			Log.e("City", String.valueOf(true));
			list_city.setText(Global.City);
		} else {
			Log.e("City", String.valueOf(false));
			city = Global.City;
			list_city.setText(Global.City);
			region.setData(null);
			page = 1;
			getData(1, type);
		}
	}

	/**
	 * Rent uses the rent price list with 元 as unit label; other types use the sale list with 万.
	 */
	public void initPopprice(CustomScreenListData data) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_item_price, null);
		Button reset = (Button) popupView.findViewById(R.id.price_item_reset);
		Button ok = (Button) popupView.findViewById(R.id.price_item_ok);
		reset.setOnClickListener(this);
		ok.setOnClickListener(this);
		custom_price = (CustomScreen) popupView.findViewById(R.id.custom_price);
		custom_price.setData(this, "rent".equals(type) ? InitData.getRentPriceData() : InitData.getPriceData(), data);
		if ("rent".equals(type)) {
			custom_price.setCompany("元");
		} else {
			custom_price.setCompany("万");
		}
		initPop(popupView);
	}

	/**
	 * Shared setup for every non-region popup: full width, wraps its content, closes on an outside
	 * touch and runs dismissListener. popup keeps only the newest one.
	 */
	private void initPop(View view) {
		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOnDismissListener(dismissListener);
		popup.setTouchable(true);
		popup.setAnimationStyle(R.style.region_anim);
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(line);
	}

	/**
	 * Every confirm and reset ends here: both popups are closed and the list restarts at page 1
	 * with the current filters.
	 */
	private void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (popup != null) {
			popup.dismiss();
		}
		page = 1;
		getData(1, type);
	}

	/**
	 * Passing -1 skips the smooth scroll.
	 */
	private void initRecyclerView(RecyclerView recyclerView) {
		initRecyclerView(recyclerView, -1);
	}

	/**
	 * A non-negative position scrolls that item toward the top with TopSmoothScroller; every call
	 * also adds a CustomDecoration.
	 */
	private void initRecyclerView(RecyclerView recyclerView, int position) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		if (position >= 0) {
			RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(this);
			smoothScroller.setTargetPosition(position);
			layoutManager.startSmoothScroll(smoothScroller);
		}
		recyclerView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL));
	}

	/**
	 * Regions of the chosen district, 不限 included; mDismissListener reads the area index against
	 * this list.
	 */
	List<RegionEntity> regionList = null;
	/**
	 * One 不限 entry reused for every district, so the contains check finds it again and it is not
	 * prepended twice.
	 */
	RegionEntity regionEntity = new RegionEntity();

	/**
	 * Picking a district drops any region choice and shows that district's regions with 不限
	 * selected.
	 */
	@Override
	public void onItemClick(int position) {
		district = position;
		area = 0;
		initAreaAdapter(position, 0);
	}

	/**
	 * Prepends 不限 to the district's own relevance_region list, so positions in regionList match
	 * the adapter. A district without such a list leaves the area list, regionList and area
	 * untouched.
	 */
	private void initAreaAdapter(int position, int index) {
		List<RegionEntity> relevanceRegion = ((AreaEntity) entity.getData().get(position)).getRelevance_region();

		if (relevanceRegion != null) {
			regionEntity.setRegion("不限");
			if (!relevanceRegion.contains(regionEntity)) {
				relevanceRegion.add(0, regionEntity);
			}

			AreaListAdapter adapter = new AreaListAdapter(relevanceRegion, index);
			adapter.setItemClickListener(this);
			regionList = relevanceRegion;
			area = index;
			areaRecyclerView.setVisibility(View.VISIBLE);
			areaRecyclerView.setAdapter(adapter);
		}
	}

	/**
	 * Only records the index; the choice takes effect when the popup closes.
	 */
	@Override
	public void onItemAreaClick(int position) {
		area = position;
	}

	/**
	 * Shows the loading dialog and builds the request map in this order: mapPost, the three header
	 * filters keyed by their type, extra filters, community, sort, feature, favorite, page, type,
	 * interest tags, then URLParams, so a later put wins on a shared key. Accounts of type 1 post
	 * the map as JSON with page_size; the rest post it through NetworkFactory.
	 */
	private void getData(int page, final String type) {
		Log.e("City", "getData");
		dialog.show();
		NetworkFactory factory = OkhttpFactory.getInstance();
		SuccessfulCallback successfulCallback = new SuccessfulCallback() {
			@Override
			public void success(String result) {
				dialog.dismiss();
				Log.e("City", "success");
				// A null result only closes the dialog.
				if (result == null) {
					Log.e("City", "return");
					return;
				}
				checkVersion(result);
				// Only results that DealCode accepts reach the handler, tagged with the page they
				// were requested for.
				if (CodeException.DealCode(RoomListActivity.this, result)) {
					Log.e("City", "Message");
					Message msg = new Message();
					msg.obj = result;
					msg.arg1 = page;
					handler.sendMessage(msg);

				}
			}

			@Override
			public void success(InputStream in, long fileSize) {
				dialog.dismiss();
			}
		};
		/**
		 * 失败
		 */
		FailCallback failCallback = e -> {
			dialog.dismiss();
			// Rolls back only a failed later page that is still current, so the next onLoad asks
			// for it again: page 3 fails, page drops to 2, and the next load requests 3. A failed
			// page 1 or an outdated request leaves page alone.
			if (page > 1 && RoomListActivity.this.page == page) {
				RoomListActivity.this.page--;
			}
			NetTool.showExceptionDialog(RoomListActivity.this, e);
		};

		HashMap<String, String> map = new HashMap<>();
		if (mapPost != null) {
			for (String str : mapPost.keySet()) {
				map.put(str, mapPost.get(str));
			}
		}

		if (price != null && price.getData() != null)
			map.put(price.getData().getType(), price.getData().getValue());
		if (apartment != null && apartment.getData() != null)
			map.put(apartment.getData().getType(), apartment.getData().getValue());
		if (region != null && region.getData() != null)
			map.put(region.getData().getType(), region.getData().getValue());
		// For newhouse, area and direction come from the pickers and use and fitment from their
		// headers; other types use the confirmed fields.
		if (!("newhouse").equals(type)) {
			if (measure != null)
				map.put("area", measure.getValue());
			if (direction != null)
				map.put("direction", direction.getValue());
			if (fitment != null)
				map.put("fitment", fitment.getValue());
			if (use != null)
				map.put("use", use.getValue());

		} else {
			if (custom_measure != null && custom_measure.getData() != null)
				map.put("area", custom_measure.getData().getValue());
			if (custom_direction != null && custom_direction.getData() != null)
				map.put("direction", custom_direction.getData().getValue());
			if (clFitment != null && clFitment.getData() != null)
				map.put("fitment", clFitment.getData().getValue());
			if (clUse != null && clUse.getData() != null)
				map.put("use", clUse.getData().getValue());
		}
		if (!TextUtils.isEmpty(community_id)) {
			map.put("community_id", community_id);
		}
		if (!TextUtils.isEmpty(selectSort)) {
			map.put("sort", selectSort);
		}
		if (characteristic != null) {
			map.put("feature", characteristic.getValue());
		}

		map.put("favorite", favorite + "");
		map.put("page", page + "");
		map.put("type", type);
		if (interestingSavedDataBean != null) {
			if (!TextUtils.isEmpty(interestingSavedDataBean.getData().getHouse_tag_name())) {
				map.put("house_recommend_tag_name", interestingSavedDataBean.getData().getHouse_tag_name());
			}
			// Joins tag type and room with one semicolon: 'a' and 'b' give 'a;b', and 'a;' and 'b'
			// also give 'a;b'. The key is sent even when both parts are empty.
			String houseTagType = "";
			if (!TextUtils.isEmpty(interestingSavedDataBean.getData().getHouse_tag_type())) {
				houseTagType += interestingSavedDataBean.getData().getHouse_tag_type();
			}
			if (!TextUtils.isEmpty(interestingSavedDataBean.getData().getHouse_tag_room())) {
				if (!TextUtils.isEmpty(houseTagType) && !houseTagType.endsWith(";")) {
					houseTagType += ";";
				}
				houseTagType += interestingSavedDataBean.getData().getHouse_tag_room();
			}
			map.put("house_recommend_tag_type", houseTagType);
		}
		// URLParams are added last and overwrite any earlier key of the same name.
		map.putAll(URLParams.getURLParams(this));
		try {
			if (accountType == 1) {
				map.put("page_size", pageSize + "");
				String url = urlManager.getBrokerRoomList();
				RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.instance().toJson(map));
				OkHttp3Utils.INSTANCE.asyncRequest("POST", url, body, new okhttp3.Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						dialog.dismiss();
						if (page > 1 && RoomListActivity.this.page == page) {
							RoomListActivity.this.page--;
						}
						NetTool.showExceptionDialog(RoomListActivity.this, "系统繁忙！");
					}

					@Override
					public void onResponse(Call call, final Response response) throws IOException {
						dialog.dismiss();
						// Only a 200 response reaches the handler. Other codes just close the
						// dialog and the response without any message.
						if (response.code() == 200) {
							String result = response.body().string();
							Message msg = new Message();
							msg.obj = result;
							msg.arg1 = page;
							handler.sendMessage(msg);
						} else {
							response.close();
						}
					}
				});
			} else {
				// Every non-broker type, sale and rent included, posts to the new-house list URL,
				// with type sent in the map.
				factory.start(NetworkFactory.POST, urlManager.getNewHouseList(), map, successfulCallback,
						failCallback);
			}

		} catch (Exception e) {
			dialog.dismiss();
			ToastUtils.showToast(getResources().getString(R.string.tip));
			e.printStackTrace();
		}
	}

	/**
	 * The header stops refreshing right away; the data arrives later through handler.
	 */
	@Override
	public void onRefresh(BaseHeaderView baseHeaderView) {
		page = 1;
		getData(1, type);
		header.stopRefresh();
	}

	/**
	 * While recommendations are shown no further page is requested. Otherwise the page is
	 * incremented before the request, and a failed request rolls it back.
	 */
	@Override
	public void onLoad(BaseFooterView baseFooterView) {
		if (hasRecommend) {
			footer.stopLoad();
		} else {
			getData(++page, type);
			footer.stopLoad();
		}
	}
}
