/*
 * Binds a NavigationEntity to the title bar views an activity hands in: background colour, title,
 * back button, divider line, one right button shown as icon or text, and an optional row of
 * right-hand icons. Each click becomes an ActionUtil call built from this activity, the entity's
 * action and the shared map. A right button whose action carries a data list opens a dropdown list
 * instead. Views and flags are set first, through the constructor and the setters, and then
 * initTitleBar or upNavigationEntity binds them. Listeners read the entity and map fields when
 * clicked, so later field changes reach them without rebinding.
 */
package com.dalmevio.chowglorious.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.TabDetailActivity;
import com.dalmevio.chowglorious.adapter.RightButtonAdapter;
import com.dalmevio.chowglorious.entity.ActionDataEntity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.RightBtnEntity;
import com.dalmevio.chowglorious.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitNavigation {
    private LinearLayout llBack, llRight;
    private RelativeLayout layoutTitleBar;
    private TextView tvTitle, tvRight, tvLine;
    private Activity activity;
    private ImageView ivRight;
    private NavigationEntity navigationEntity;
    /**
     * Passed to every ActionUtil built here, including those inside listeners, which read this
     * field at click time.
     */
    private Map map;
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Screen width in pixels, read once in the constructor, so later rotation is not reflected; it
     * sizes the popup's minimum width and sets its horizontal offset.
     */
    private int width = 0;
    /**
     * isPage hides the bar and forwards the entity to the static page callback; isMulDetail
     * chooses which detail activity's static video view supplies the back position.
     */
    private boolean isPage = false, isMulDetail;

    /**
     * With this constructor width stays 0, imageLoaderOptions stays null and every view is null,
     * so binding skips each view step.
     */
    public InitNavigation() {

    }

    public InitNavigation(Activity activity, LinearLayout llBack,
                          TextView tvTitle, TextView tvRight, ImageView ivRight,
                          NavigationEntity navigationEntity, Map map, RelativeLayout layoutTitleBar, TextView view) {
        this.activity = activity;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
        this.tvRight = tvRight;
        this.map = map;
        this.navigationEntity = navigationEntity;
        this.ivRight = ivRight;
        this.tvLine = view;
        this.layoutTitleBar = layoutTitleBar;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // One placeholder drawable covers loading, empty URI and failure, and images are cached in
        // memory and on disk; the single right icon and the icon row share these options.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }

    /**
     * Only read inside initTitleBar, so it must be set before binding to take effect.
     */
    public void setIsPage(boolean isPage) {
        this.isPage = isPage;
    }

    /**
     * @param navigationEntity
     * @ 更新
     * navigationEntity
     */
    public void upNavigationEntity(NavigationEntity navigationEntity) {
        this.navigationEntity = navigationEntity;
        // Rebinds at once; setOnClickListener replaces the earlier listeners, and the icon row is
        // rebuilt, so nothing is doubled.
        initTitleBar();
    }

    public void setMulDetail(boolean isMulDetail) {
        this.isMulDetail = isMulDetail;
    }

    /**
     * Only stores the map; listeners already registered pick it up on their next click.
     */
    public void updateMap(Map map) {
        this.map = map;
    }

    public void initTitleBar() {
        // In page mode the bar is hidden, yet binding below still runs on its hidden views; the
        // static callback may be unset, hence the null check.
        if (isPage) {
            layoutTitleBar.setVisibility(View.GONE);
            InterfaceUtil.ViewPageCallBack viewPageCallBack = InterfaceUtil.getPageCallBack();
            if (viewPageCallBack != null) {
                viewPageCallBack.viewPageCallBack(navigationEntity);
            }
        }
        if (navigationEntity != null) {
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getBackground_color()) && layoutTitleBar != null) {
                // Color.parseColor throws IllegalArgumentException for text it cannot read; for
                // example "#FF0000" gives opaque red.
                layoutTitleBar.setBackgroundColor(Color.parseColor(navigationEntity.getBackground_color()));
            }
            if (!IsNullOrEmpty.isEmpty(navigationEntity.getTitle()) && tvTitle != null) {
                tvTitle.setText(navigationEntity.getTitle());
            }
            // These flags only hide views and never show them again, so a rebind with the flag
            // false leaves the view hidden.
            if (navigationEntity.isLimit_back() && llBack != null) {
                llBack.setVisibility(View.GONE);
            }
            if (navigationEntity.isHidden_line() && tvLine != null) {
                tvLine.setVisibility(View.GONE);
            }
            if (llBack != null) {
                llBack.setOnClickListener(v -> {
                    // Without a back action the activity just finishes; with one, the "end" entry
                    // is added only when the chosen static video view exists, and integer division
                    // drops the remainder, e.g. 65432 becomes "65".
                    if (navigationEntity.getBack_action() != null) {
                        Map<String, String> backData = new HashMap<String, String>();
                        if (isMulDetail) {
                            if (TabDetailActivity.supperVideoView != null) {
                                backData.put("end", TabDetailActivity.supperVideoView.getCurrntTime() / 1000 + "");
                            }
                        } else {
                            if (DetailActivity.supperVideoView != null) {
                                backData.put("end", DetailActivity.supperVideoView.getCurrntTime() / 1000 + "");
                            }
                        }
                        new ActionUtil(activity, navigationEntity.getBack_action(), llBack,
                                backData, map, null).ActionClick();
                    } else {
                        activity.finish();
                    }
                });
            }
            // Made visible here first; it is hidden again below when the entity has no right
            // button.
            if (tvRight != null) {
                tvRight.setVisibility(View.VISIBLE);
            }
            if (ivRight != null && tvRight != null) {
                if (navigationEntity.getRightBtn() != null) {
                    // An icon wins over a title: with an icon, tvRight stays visible and its text
                    // is left unchanged, and the title branch is skipped.
                    if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())) {
                        if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getIcon())) {
                            ImageLoader.getInstance().displayImage(navigationEntity.getRightBtn().getIcon(), ivRight, imageLoaderOptions);
                        }
                        // An action with a data list opens the popup, an action without one runs
                        // directly, and a null action does nothing.
                        ivRight.setOnClickListener(v -> {
                            if (navigationEntity.getRightBtn().getAction() != null) {
                                if (navigationEntity.getRightBtn().getAction().getData() != null) {
                                    showPopupWindow(tvRight, navigationEntity.getRightBtn());
                                } else {
                                    new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), tvRight, null, map, null).ActionClick();
                                }
                            }
                        });
                    } else if (!IsNullOrEmpty.isEmpty(navigationEntity.getRightBtn().getTitle())) {
                        tvRight.setVisibility(View.VISIBLE);
                        ivRight.setVisibility(View.GONE);
                        tvRight.setText(navigationEntity.getRightBtn().getTitle());
                    }
                    // Registered whenever a right button exists, so in the icon case the text view
                    // also responds to clicks.
                    tvRight.setOnClickListener(v -> {
                        if (navigationEntity.getRightBtn().getAction() != null) {
                            if (navigationEntity.getRightBtn().getAction().getData() != null) {
                                showPopupWindow(tvRight, navigationEntity.getRightBtn());
                            } else {
                                new ActionUtil(activity, navigationEntity.getRightBtn().getAction(), tvRight, null, map, null).ActionClick();
                            }
                        }
                    });
                } else {
                    tvRight.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                }
            }
            // The row is cleared first so that rebinding does not stack old icons next to new
            // ones; without setLLRight it is never built.
            if (llRight != null) {
                llRight.removeAllViews();
                final ArrayList<RightBtnEntity> rightBtnEntities = navigationEntity.getRightBtnArray();
                for (int i = 0; i < rightBtnEntities.size(); i++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // Each icon is a 25dp square with 5dp top and right margins.
                    layoutParams.width = DisplayUtil.dip2px(activity, 25);
                    layoutParams.height = DisplayUtil.dip2px(activity, 25);
                    ImageView ivView = new ImageView(activity);
                    layoutParams.setMargins(0, DisplayUtil.dip2px(activity, 5), DisplayUtil.dip2px(activity, 5), 0);
                    ivView.setLayoutParams(layoutParams);
                    ivView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(rightBtnEntities.get(i).getIcon(), ivView, imageLoaderOptions);
                    // The tag holds the index; at click time it is looked up in the current
                    // entity's array.
                    ivView.setTag(i);
                    ivView.setOnClickListener(v -> {
                        int p = (int) v.getTag();
                        if (navigationEntity.getRightBtnArray().get(p).getAction() != null) {
                            new ActionUtil(activity, navigationEntity.getRightBtnArray().get(p).getAction(), null, null, map, null).ActionClick();
                        }
                    });
                    llRight.addView(ivView);
                }
            }

        } else {
            // Without an entity the back button simply finishes the activity.
            if (llBack != null) {
                llBack.setOnClickListener(v -> activity.finish());
            }
        }
        // Runs on every bind, rebinds included, with the application's current activity instead of
        // this.activity and with no map.
        if (navigationEntity != null && navigationEntity.getRemindAction() != null) {
            new ActionUtil(EallApplication.getInstance().getActivity(), navigationEntity.getRemindAction(), null, null, null, null).ActionClick();
        }
    }

    /**
     * Builds the list inside the view_pop layout; the popup is focusable, and choosing an item
     * runs that item's action and then dismisses it.
     */
    private void showPopupWindow(View v, RightBtnEntity rightBtnArray) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_pop, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_container);
        final PopupWindow pop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        if (rightBtnArray.getAction().getData() != null) {
            final List<ActionDataEntity> data = rightBtnArray.getAction().getData();
            linearLayout.removeAllViews();
            final NoScrollListView listView = new NoScrollListView(activity);
            RightButtonAdapter rightButtonAdapter = new RightButtonAdapter(activity, data);
            listView.setAdapter(rightButtonAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                ActionEntity action = data.get(position).getAction();
                new ActionUtil(activity, action, listView, null, map, null).ActionClick();
                pop.dismiss();
            });
            linearLayout.addView(listView);
            // For example, a 1080 px wide screen gives a minimum width of 360 px.
            linearLayout.setMinimumWidth(width / 3);
        }
        pop.setTouchable(true);
        pop.setTouchInterceptor((v1, event) -> {
            Log.i("mengdd", "onTouch : ");
            return false;
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        });
        pop.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_right_pop));
        pop.setOnDismissListener(() -> {

        });
        // Drops below the title bar, shifted right by the screen width minus 150dp; if 150dp came
        // to 450 px on a 1080 px screen, the offset would be 630 px.
        pop.showAsDropDown(layoutTitleBar, width - DisplayUtil.dip2px(activity, 150), 0);

    }

    /**
     * Returns the stored raw Map typed as Map<String, String>, without checking its entries.
     */
    public Map<String, String> getMap() {
        return map;
    }

    /**
     * Must be called before initTitleBar, because the icon row is built only during binding.
     */
    public void setLLRight(LinearLayout llRight) {
        this.llRight = llRight;
    }

    public void setRight(ImageView ivRight) {
        this.ivRight = ivRight;
    }
}
