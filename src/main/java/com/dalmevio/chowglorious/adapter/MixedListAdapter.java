package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.MessageItem;
import com.dalmevio.chowglorious.entity.MixedListDataEntity;
import com.dalmevio.chowglorious.entity.SwipeEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.view.Celamenu;
import com.dalmevio.chowglorious.view.DetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义highlis适配器
 * 
 */
public class MixedListAdapter extends BaseAdapter {
	/**
	 * Builds rows for a ListView, each inside a Celamenu that can be swiped to show menu buttons.
	 * A new view is inflated on every getView call. The item's detail entities are drawn by
	 * DetailView into a vertical LinearLayout, which can be framed with margins, a border and a
	 * background color from the shared MixedListDataEntity. The swipe buttons and the row click
	 * action come from that same entity, so every row gets the same menu and the same click
	 * action, and only the detail content changes from row to row.
	 */
	private List<MessageItem> messageItems;
	private Activity mContext;
	private List<DetailDataEntity> detailDataEntities;
	/**
	 * Width of one swipe button in dp; the menu width is this times the number of buttons, so 3
	 * buttons give 180dp, turned into pixels.
	 */
	private int menuItemWidth = 60;
	private MixedListDataEntity entity;

	public MixedListAdapter(Activity mContext, List<MessageItem> messageItems,
			MixedListDataEntity entity) {
		this.mContext = mContext;
		this.messageItems = messageItems;
		this.entity = entity;
	}

	@Override
	public int getCount() {
		return messageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return messageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a new row is inflated each time, so no state carries over
		// from another item.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.celaitemlayout, null);
		final LinearLayout mainContent = (LinearLayout) view
				.findViewById(R.id.mainContent);
		mainContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row click runs only when the list-level click action is set, and passes
				// mainContent as the clicked view.
				if (entity.getClick() != null) {
					int perivce = messageItems.size() + 1;
					if (position != perivce) {
						ActionUtil actionUtil = new ActionUtil(mContext,
								entity.getClick(), mainContent, null, null,
								null);
						actionUtil.ActionClick();
					}
				}
			}
		});
		final Celamenu celamenu = (Celamenu) view.findViewById(R.id.itemcela);
		detailDataEntities = new ArrayList<>();
		// This field only ever holds the detail list of the row most recently built.
		detailDataEntities = messageItems.get(position).getDetail();
		if (entity.getSwipe() != null) {// 判断滑动是否为空
			addCelaMenu(celamenu, entity.getSwipe());
			celamenu.setMenuWidth(DisplayUtil.dip2px(mContext, entity
					.getSwipe().size() * menuItemWidth));
		}
		// 添加条目
		LinearLayout detaillayout = new LinearLayout(mContext);
		detaillayout.setOrientation(LinearLayout.VERTICAL);
		detaillayout.removeAllViews();
		// The full screen width in pixels is used as the content width for DetailView, reduced
		// below when a frame adds side margins.
		int screenwideth = mContext.getWindowManager().getDefaultDisplay()
				.getWidth();

		// 是否加边框
		if (entity.is_frame()) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			int gap_left = entity.getGap_left();
			int gap_top = entity.getGap_top();
			int left = DisplayUtil.dip2px(mContext, gap_left);
			int top = DisplayUtil.dip2px(mContext, gap_top);
			// Negative gaps fall through to the last branch: gap_left 5 with gap_top -1 matches
			// none of the first three tests, so all margins become 0.
			if (gap_left > 0 && gap_top > 0) {
				// 设置整体边距
				params.setMargins(left, top, left, top);
			} else if (gap_left > 0 && gap_top == 0) {// 设置左右间距（如果都存在）
				// 如果gap_top = 0，直接写成0
				params.setMargins(left, 0, left, 0);
			} else if (gap_left == 0 && gap_top > 0) {// 设置上下间距
				// 如果gap_left = 0，直接写成0
				params.setMargins(0, top, 0, top);
			} else {// 都等于0
				params.setMargins(0, 0, 0, 0);
			}

			detaillayout.setLayoutParams(params);

			// 是否有背景色
			if (Build.VERSION.SDK_INT >= 16) {
				detaillayout.setBackground(mContext.getResources().getDrawable(
						R.drawable.bg_mixedlist));
				String frame_background_color = entity
						.getFrame_background_color();
				// 设置边框颜色
				String frame_line_color = entity.getFrame_line_color();
				// The cast needs bg_mixedlist to be a shape drawable, which the system inflates as
				// a GradientDrawable.
				GradientDrawable drawable = (GradientDrawable) detaillayout
						.getBackground();
				if (!IsNullOrEmpty.isEmpty(frame_line_color)) {
					// Only values starting with "#" are passed to Color.parseColor; the border is
					// drawn 1 pixel wide.
					if (frame_line_color.startsWith("#")
							&& frame_line_color.length() > 0) {
						drawable.setStroke(1,
								Color.parseColor(frame_line_color));
					}

				}

				if (!IsNullOrEmpty.isEmpty(frame_background_color)) {
					// 设置背景色

					if (frame_background_color.startsWith("#")
							&& frame_background_color.length() > 0) {
						drawable.setColor(Color
								.parseColor(frame_background_color));
					}

				}

			}
			// Both side margins are taken off the width: a 1080px screen with gap_left 10dp at
			// density 3 loses 30px per side and gives 1020px.
			if (gap_left > 0) {
				screenwideth = screenwideth - left * 2;
			}
		}

		// DetailView receives the row's details, the computed width and nulls or false for all
		// other arguments; initDetailView fills detaillayout and the result becomes the Celamenu
		// content.
		DetailView honselayout = new DetailView(mContext, detailDataEntities,
				null, null, null, null, null, null, null, null, null, false,
				false, null, null, null, null, null, null, null, screenwideth);
		celamenu.addContentView(honselayout.initDetailView(detaillayout));
		return view;
	}

	/**
	 * 添加滑动菜单
	 */
	private void addCelaMenu(Celamenu celamenu, List<SwipeEntity> swipe) {
		// Inside this method, entity is each swipe item and hides the adapter field of the same
		// name.
		final List<SwipeEntity> swipeEntities = swipe;
		for (int i = 0; i < swipe.size(); i++) {
			final SwipeEntity entity = swipeEntities.get(i);
			final TextView textView = new TextView(mContext);
			textView.setText(entity.getTitle());

			// Colors are applied only when present, and a present value must be a string
			// Color.parseColor accepts.
			if (entity.getBackground_color() != null)
				textView.setBackgroundColor(Color.parseColor(entity
						.getBackground_color()));

			if (entity.getFont_color() != null)
				textView.setTextColor(Color.parseColor(entity.getFont_color()));

			textView.setTextSize(14);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// Each button has a fixed width of menuItemWidth dp and the full row height, matching
			// the menu width set in getView.
			param.width = DisplayUtil.dip2px(mContext, menuItemWidth);
			textView.setLayoutParams(param);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each button runs its own swipe item's action and passes the button itself as
					// the view.
					ActionEntity action = entity.getAction();
					ActionUtil util = new ActionUtil(mContext, action,
							textView, null, null, null);
					util.ActionClick();
				}
			});
			celamenu.addMenuView(textView);
		}

	}

}
