/*
 * Shows a list of ImageEntity items as a swipeable banner in a ViewPager, with a "current/total"
 * label, page dots and category tabs that jump to the first image of a category. The constructors
 * store the list, read the window width, build the header in initRoomImag and then add the dots in
 * initPoint, which needs the dot container that initRoomImag looks up. Auto-scroll uses a Handler
 * that re-posts one Runnable every time milliseconds. Touching the pager cancels it, lifting the
 * finger restarts it, and attach and detach re-arm or clear it. Tapping a page either opens
 * ImagePagerActivity over all images or passes the entity's action to ActionUtil, and the shared
 * page field links the page listener, the timer and the tab jumps.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.ImagePagerActivity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.PhotoNewEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.AppUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.MobClickEventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 图片轮播类
 */
public class ImagePagerView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * One dot per entity, built by initPoint and recoloured in onPageSelected so the dot at the
     * shown position is white and enabled and the rest are grey.
     */
    private ImageView[] pointViews;
    private LinearLayout rl_point_bg;// 加入点的布局
    private TextView tvIndexNub;
    /**
     * The list object passed to the constructor; the adapter, the page listener and the tab jumps
     * all index into it, so its size must stay in step with what the pager was told through
     * getCount.
     */
    List<ImageEntity> imageEntities; // 图片实体包含图片地址和描述
    private Activity activity; // 调用该方法的所在的活动
    private double rate;
    /**
     * Window width in pixels at construction; the pager height is set to three quarters of it.
     */
    private int width = 0;
    /**
     * Auto-scroll interval in milliseconds; 5000 until setTime changes it.
     */
    private int time = 5 * 1000;
    /**
     * Set by the runnable's first run, which only re-posts itself, so the first page change comes
     * after two intervals.
     */
    private boolean isFirst = false;
    /**
     * When true, the dots are shown instead of rl_image_bg. It must be set before initRoomImag
     * runs, which is why the second constructor assigns it first.
     */
    private boolean ispage = false;
    /**
     * Lets onAttachedToWindow re-arm the timer; set by setTime with a positive value or by any
     * finger lift on the pager.
     */
    private boolean autoScroll = false;

    /**
     * Builds the view with ispage left false, so the dots stay hidden. initRoomImag must run
     * before initPoint because it assigns rl_point_bg, which the dots are added to.
     */
    public ImagePagerView(Activity activity, List<ImageEntity> imageEntities,
                          double rate) {
        super(activity);
        this.imageEntities = imageEntities;
        this.activity = activity;
        this.rate = rate;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        initRoomImag(imageEntities);
        initPoint(imageEntities);
    }

    public ImagePagerView(Activity activity, List<ImageEntity> imageEntities, double rate, boolean ispage) {
        super(activity);
        this.ispage = ispage;
        this.imageEntities = imageEntities;
        this.activity = activity;
        this.rate = rate;
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        initRoomImag(imageEntities);
        initPoint(imageEntities);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Converts seconds to milliseconds and, only for a positive value, turns on auto-scroll and
     * posts the first tick. A value of 0 or less still overwrites time, which onTouch uses when it
     * restarts the timer.
     */
    public void setTime(int seconds) {
        time = seconds * 1000;
        if (seconds > 0) {
            autoScroll = true;
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * Any pending tick is removed before posting so that reattaching does not leave two copies of
     * the runnable queued.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * Drops the pending tick so the runnable stops re-posting while the view is detached;
     * autoScroll stays set, so reattaching restarts it.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * Each tick posts the next one before moving, so the loop runs as long as viewPager exists.
     * page holds the 1-based number of the page on screen, which is also the 0-based index of the
     * next page. With 3 images: page 1 shows item 1 and onPageSelected sets page 2, then item 2
     * and page 3. Then 3 is not below 3, so page resets to 0, item 0 is shown, and the listener
     * sets page back to 1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 开始图片滚动
            if (!isFirst) {
                isFirst = true;
                handler.postDelayed(runnable, time);
            } else {
                if (viewPager != null) {
                    handler.postDelayed(runnable, time);
                    int count = pagerAdapter.getCount();
                    if (page < count) {
                        viewPager.setCurrentItem(page);
                    } else {
                        page = 0;
                        viewPager.setCurrentItem(page);
                    }
                }
            }
        }
    };
    /**
     * 1-based number of the page on screen; starts at 1 for the first image and is rewritten by
     * onPageSelected and setBannerIndex.
     */
    int page = 1;

    /**
     * Inflates the header, sizes the pager, shows a tab for each category found in the list, sets
     * the labels to "1/N" and attaches the adapter and page listener. With an empty list it shows
     * tv_nodate instead. It replaces earlier children through removeAllViews and stores the list
     * in the shared Global.imageEntities.
     */
    private void initRoomImag(final List<ImageEntity> imageEntities) {
        removeAllViews();
        Global.imageEntities = this.imageEntities;
        View headView = LayoutInflater.from(activity).inflate(
                R.layout.detailhouse_headview, null);
        viewPager = (ViewPager) headView.findViewById(R.id.images_pager);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewPager.setOnTouchListener(this);
        // The integer division runs first, so a 1080 px width gives 1080 / 4 * 3 = 810 px, and
        // 1081 px also gives 810.
        imageLayoutParams.height = width / 4 * 3;
        viewPager.setLayoutParams(imageLayoutParams);

        TextView tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        RelativeLayout rl_image_bg = (RelativeLayout) headView.findViewById(R.id.rl_image_bg);
        final TextView tv_imgDes = (TextView) headView.findViewById(R.id.tv_imgDes);
        final TextView tv_imgType = (TextView) headView.findViewById(R.id.tv_imgType);
        rl_point_bg = (LinearLayout) headView.findViewById(R.id.rl_point_bg); // 加入点的布局
        tvIndexNub = (TextView) headView.findViewById(R.id.tv_index_id);
        final TextView tvPanoramic = (TextView) headView.findViewById(R.id.tv_panoramic_id);
        // All four tabs start hidden. The loop below reveals only the tabs whose category appears
        // in at least one entity, and any description other than the three named ones counts
        // toward tvImg.
        tvPanoramic.setVisibility(View.GONE);
        tvPanoramic.setOnClickListener(this);
        final TextView tvVideo = (TextView) headView.findViewById(R.id.tv_video_id);
        tvVideo.setVisibility(View.GONE);
        tvVideo.setOnClickListener(this);
        final TextView tvImg = (TextView) headView.findViewById(R.id.tv_img_id);
        tvImg.setVisibility(View.GONE);
        tvImg.setOnClickListener(this);
        final TextView tvhousType = (TextView) headView.findViewById(R.id.tv_housetype_id);
        tvhousType.setVisibility(View.GONE);
        tvhousType.setOnClickListener(this);
        if (imageEntities != null && imageEntities.size() > 0) {
            int size = imageEntities.size();
            for (int i = 0; i < size; i++) {
                String desc = imageEntities.get(i).getDesc();
                if (desc.equals("全景")) {
                    tvPanoramic.setVisibility(View.VISIBLE);
                } else if (desc.equals("视频")) {
                    tvVideo.setVisibility(View.VISIBLE);
                } else if (desc.equals("房型图")) {
                    tvhousType.setVisibility(View.VISIBLE);
                } else {
                    tvImg.setVisibility(View.VISIBLE);
                }
            }
        }
        if (ispage) {
            rl_point_bg.setVisibility(View.VISIBLE);
            rl_image_bg.setVisibility(View.GONE);
        } else {
            rl_point_bg.setVisibility(View.GONE);
            rl_image_bg.setVisibility(View.VISIBLE);
        }

        if (ispage) {
            // With ispage and at most one image the dots are hidden as well, since there is
            // nothing to page between.
            if (imageEntities.size() == 1 || imageEntities.size() == 0) {
                rl_point_bg.setVisibility(View.GONE);
                rl_image_bg.setVisibility(View.GONE);
            }
        }
        // Whatever the branches above chose, rl_image_bg ends hidden at this point.
        rl_image_bg.setVisibility(View.GONE);

        if (imageEntities.size() > 0) {
            viewPager.setAdapter(pagerAdapter);
            // The labels start from page, which is 1 at construction, so they read for example
            // "1/4" before any swipe.
            tv_imgDes.setText(page + "/" + imageEntities.size());
            tvIndexNub.setText(page + "/" + imageEntities.size());
            tv_imgType.setText(imageEntities.get(0).getDesc());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Converts the 0-based position to the 1-based page number that the labels and
                    // the auto-scroll runnable both read.
                    page = (position + 1);
                    tv_imgDes.setText(page + "/" + imageEntities.size());
                    tv_imgType.setText(imageEntities.get(position).getDesc());
                    tvIndexNub.setText(page + "/" + imageEntities.size()); // 设置当前顶部图片数量
                    // position is always below the list size, so the remainder equals position.
                    // The dot with that index becomes the only white, enabled one.
                    int pointPos = position % imageEntities.size();
                    for (int i = 0; i < pointViews.length; i++) {
                        pointViews[i].setEnabled(false);
                        pointViews[i].setImageResource(R.drawable.viewpage_selectpoint_gray);
                        if (i == pointPos) {
                            pointViews[i].setEnabled(true);
                            pointViews[i].setImageResource(R.drawable.viewpage_selectpoint_white);
                        }
                    }
                    // Resets all four tabs to the white style before highlighting the tab that
                    // matches the current image's category, so one tab is red after each page
                    // change.
                    tvPanoramic.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
                    tvPanoramic.setTextColor(getResources().getColor(R.color.font_text));
                    tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
                    tvVideo.setTextColor(getResources().getColor(R.color.font_text));
                    tvhousType.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
                    tvhousType.setTextColor(getResources().getColor(R.color.font_text));
                    tvImg.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
                    tvImg.setTextColor(getResources().getColor(R.color.font_text));
                    String desc = imageEntities.get(pointPos).getDesc();
                    if (desc.equals("全景")) {
                        tvPanoramic.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                        tvPanoramic.setTextColor(getResources().getColor(R.color.white));
                    } else if (desc.equals("视频")) {
                        tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                        tvVideo.setTextColor(getResources().getColor(R.color.white));
                    } else if (desc.equals("房型图")) {
                        tvhousType.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                        tvhousType.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvImg.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                        tvImg.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });
            // Highlights the first image's tab now, because onPageSelected does not run for the
            // item shown when the adapter is attached.
            String desc = imageEntities.get(0).getDesc();
            if (desc.equals("全景")) {
                tvPanoramic.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvPanoramic.setTextColor(getResources().getColor(R.color.white));
            } else if (desc.equals("视频")) {
                tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvVideo.setTextColor(getResources().getColor(R.color.white));
            } else if (desc.equals("房型图")) {
                tvhousType.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvhousType.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvImg.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvImg.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            tv_nodate.setVisibility(View.VISIBLE); // 没有图片时显示出来
            rl_image_bg.setVisibility(View.GONE);
        }
        addView(headView);
    }

    /**
     * Creates one dot per entity in rl_point_bg, with the first white and enabled and the rest
     * grey and disabled, to match the first page shown. The padding values are raw pixels.
     */
    private void initPoint(List<ImageEntity> info) {
        pointViews = new ImageView[info.size()];
        ImageView imageView;
        for (int i = 0; i < info.size(); i++) {
            imageView = new ImageView(activity);
            pointViews[i] = imageView; // 把这个实例化的点添加到点的数组中
            if (i == 0) {
                pointViews[i].setImageResource(R.drawable.viewpage_selectpoint_white);
            } else {
                pointViews[i].setImageResource(R.drawable.viewpage_selectpoint_gray);
            }
            pointViews[i].setPadding(8, 0, 8, 10);
            pointViews[i].setEnabled(false);
            rl_point_bg.addView(pointViews[i]); // 把实例化好的点加载线性布局中进行显示
        }
        if (pointViews.length > 0) {
            pointViews[0].setEnabled(true);
        }
    }

    ViewPager viewPager;
    /**
     * Pages map one to one onto imageEntities. Views are created on demand in instantiateItem and
     * removed in destroyItem, and the page view itself serves as the key object.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the pager shows no pages.
            if (imageEntities != null) {
                return imageEntities.size();
            } else {
                return 0;
            }
        }

        // Builds one page: loads the image, chooses a badge, and attaches a click handler that
        // either opens the full-screen viewer or runs the entity's action.
        @Override
        public Object instantiateItem(ViewGroup container,
                                      final int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.imagepagerview_item, null);
            ImageView pagerview_image = (ImageView) view.findViewById(R.id.pagerview_image);
            // The cast requires the item layout's pagerview_image to be a RoundImageView. The
            // radius reaches only pages created after setImageViewRadius.
            if (isImageViewRadius()) {
                ((RoundImageView) pagerview_image).setRadius(mImageViewRadius);
            }
            final ImageView bigPlay = (ImageView) view.findViewById(R.id.bigplay);

            final ImageEntity imageEntity = imageEntities.get(position);
            String imgUrl = checkImageSize(imageEntity.getUrl());

            // Only URLs starting with "http", which also covers https, are handed to Glide.
            // Loading at SIZE_ORIGINAL in ARGB_8888 keeps full resolution and colour depth.
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
                Glide.with(activity)
                        .load(imgUrl)
                        .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(pagerview_image);
            }
            // 不同的标签赋予不同的图标
            bigPlay.setVisibility(View.GONE);
            // The badge checks run in order and later ones overwrite earlier ones, so a
            // completed-house entity shows icon_completed even when its description also matches
            // the panorama or video badge.
            if (imageEntity.getDesc().equals("全景")) {
                bigPlay.setVisibility(View.VISIBLE);
                bigPlay.setImageResource(R.drawable.panoramic_sm_icon);

            }
            if (imageEntity.getDesc().equals("视频")) {
                bigPlay.setVisibility(View.VISIBLE);
                bigPlay.setImageResource(R.drawable.vido_sm_icon);
            }
            if (imageEntity.isCompletedHouse()) {
                bigPlay.setVisibility(View.VISIBLE);
                bigPlay.setImageResource(R.drawable.icon_completed);
            }
            container.addView(view);
            // Rebuilt for every page. One PhotoNewEntity holds the big URLs of all entities, and
            // its type ends as the last entity's description because setType is overwritten on
            // each pass. lists collects every description in order.
            PhotoNewEntity photoNewEntity = new PhotoNewEntity();
            ArrayList<String> url = new ArrayList<>();
            final ArrayList<String> lists = new ArrayList<>();
            final ArrayList<PhotoNewEntity> entities = new ArrayList<>();
            for (int j = 0; j < imageEntities.size(); j++) {
                url.add(imageEntities.get(j).getBig_url());
                lists.add(imageEntities.get(j).getDesc());
                photoNewEntity.setPhoto_url(url);
                photoNewEntity.setType(imageEntities.get(j).getDesc());
            }
            entities.add(photoNewEntity);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no action, or an action of type "video", the viewer is opened at this
                    // page's position, with the descriptions and the photo entity as extras. Any
                    // other action is passed to ActionUtil and a click event is recorded.
                    if (imageEntity.getAction() == null
                            || imageEntity.getAction().getType()
                            .equals("video")) {
                        Global.imageEntities = imageEntities;
                        Intent intent = new Intent(activity, ImagePagerActivity.class);
                        intent.putExtra("date", lists);
                        intent.putExtra("list", entities);
                        intent.putExtra("position", position);
                        intent.putExtra("title", "图片浏览");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        ActionUtil actionUtil = new ActionUtil(activity,
                                imageEntity.getAction(), view, null, null, null);
                        actionUtil.ActionClick();
                        MobClickEventUtil.onEvent(activity, "youjia15");
                    }

                }
            });
            return view;
        }

        /**
         * 将url参数修正一下，上传到了阿里云上的图片，如果定义的宽度小于屏幕宽度，则以屏幕的宽度加载。
         */
        private String checkImageSize(String url) {
            // Example: for "…/a.jpg?x-oss-process=image/resize,w_300" on a 1080 px screen, params
            // is "x-oss-process=image/resize,w_300". Its value splits into "image/resize" and
            // "w_300", so targetStr is "w_300", and since 300 < 1080 the URL becomes "…w_1080". A
            // width at or above the screen width leaves the URL unchanged.
            try {
                if (TextUtils.isEmpty(url) || !url.contains("?")) {
                    return url;
                }
                String params = url.split("\\?")[1];
                if (TextUtils.isEmpty(params)) {
                    return url;
                }
                String[] paramsList;
                if (params.contains("&")) {
                    paramsList = params.split("&");
                } else {
                    paramsList = new String[]{params};
                }
                String targetStr = null;
                for (String param : paramsList) {
                    // Only the first x-oss-process parameter with a non-empty value is examined,
                    // and only the text between its first and second "=". Within that text, the
                    // first comma-separated token starting with "w_" is used.
                    if (param.startsWith("x-oss-process")) {
                        if (param.contains("=")) {
                            String value = param.split("=")[1];
                            if (!TextUtils.isEmpty(value)) {
                                String[] valueList;
                                if (value.contains(",")) {
                                    valueList = value.split(",");
                                } else {
                                    valueList = new String[]{value};
                                }
                                for (String tempStr : valueList) {
                                    if (tempStr.startsWith("w_")) {
                                        targetStr = tempStr.trim();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(targetStr)) {
                    int width = Integer.parseInt(targetStr.replace("w_", "").trim());
                    int screenWidth = DisplayUtil.getScreenWidth(activity);
                    if (width < screenWidth) {
                        // String.replace swaps every occurrence of the token anywhere in the URL,
                        // not only the one that was found.
                        url = url.replace(targetStr, "w_" + screenWidth);
                    }
                }
            } catch (NumberFormatException e) {

            }
            return url;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem, which added this view to the container.
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, 0, object);
        }
    };

    /**
     * Cancels the pending tick while a finger is down or moving, and restarts the full interval on
     * lift, so auto-scroll pauses during a touch. Returning false lets the ViewPager still handle
     * the swipe.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_UP:
                // A lift turns on autoScroll even when setTime was never called, using the current
                // time value.
                autoScroll = true;
                handler.postDelayed(runnable, time);
                break;
        }
        return false;
    }

    /**
     * -1 means no rounding; any other value is a radius in pixels.
     */
    private int mImageViewRadius = -1;

    /**
     * 设置圆角ImageView
     */
    public void setImageViewRadius(int radius) {
        // The dp value is converted to pixels for this activity's display density.
        this.mImageViewRadius = AppUtil.dp2px(activity, radius);
    }

    /**
     * ImageViewRadius 是不是圆角imageview
     */
    public boolean isImageViewRadius() {
        boolean stres = mImageViewRadius != -1;
        return stres;
    }

    @Override
    public void onClick(View v) {
        // Each tab jumps to the first image of its category. The plain-image tab passes an empty
        // type, which setBannerIndex treats as any description outside the three named categories.
        switch (v.getId()) {
            case R.id.tv_img_id:
                setBannerIndex(imageEntities, "");
                break;
            case R.id.tv_panoramic_id:
                setBannerIndex(imageEntities, "全景");
                break;
            case R.id.tv_video_id:
                setBannerIndex(imageEntities, "视频");
                break;
            case R.id.tv_housetype_id:
                setBannerIndex(imageEntities, "房型图");
                break;
        }
    }

    /**
     * Scans from the start and stops at the first match. Example: for descriptions [全景, other, 视频]
     * with type "", index 0 is skipped as a named category and the scan stops at index 1, setting
     * page to 2 and showing item 1; with type "视频" it stops at index 2. page is set here as well
     * because setCurrentItem on the page already shown does not fire onPageSelected. A null or
     * empty list does nothing.
     */
    private void setBannerIndex(List<ImageEntity> list, String type) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String desc = list.get(i).getDesc();
                if (desc.equals(type)) {
                    page = (i + 1);
                    viewPager.setCurrentItem(i);
                    return;
                } else {
                    if (!desc.equals("全景")) {
                        if (!desc.equals("视频")) {
                            if (!desc.equals("房型图")) {
                                if (type.equals("")) {
                                    page = (i + 1);
                                    viewPager.setCurrentItem(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
