/*
 * Shows every image of a list of titled categories in one FlyBanner, with four tabs above it that
 * mark and jump to the category of the current image. The constructor flattens the categories into
 * listImgTitle, one title per image. It uses the same nested order that initRoomImag uses to fill
 * the banner, so a flat index names the same image in both. Banner pages sit one ahead of that
 * flat index: setBannerIndex adds one when jumping and mOnPageSelected subtracts one when
 * highlighting. A banner tap either runs a "wap" action from the tapped category or opens
 * ImageBrowseActivity.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.ImageBrowseActivity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.DetailImageEntity;
import com.dalmevio.chowglorious.entity.HomeDataEntity;
import com.dalmevio.chowglorious.entity.ImageListData;
import com.dalmevio.chowglorious.entity.ImgeTitleEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePictureView extends LinearLayout implements FlyBanner.OnItemClickListener, View.OnClickListener, FlyBanner.ViewPageCurrentCall {

    FlyBanner viewPager;

    ArrayList<String> urlList = new ArrayList<>();
    private int width = 0;
    private int time = 0;

    private boolean isFirst = false;

    /**
     * Kept so onItemClick can map a flat banner position back to its category.
     */
    private ArrayList<ImageListData> mImageEntities;

    private Activity activity;

    private int height;

    private TextView tvPanoramic, tvVideo, tvImg, tvhousType;

    /**
     * One entry per banner image pairing its category title with its URL; entry i here is banner
     * page i + 1.
     */
    private List<ImgeTitleEntity> listImgTitle = new ArrayList<>();
    /**
     * tel and im are only handed on to ImageBrowseActivity when an image is tapped.
     */
    ActionEntity tel;
    ActionEntity im;

    public ImagePictureView(Activity context, ArrayList<ImageListData> imageEntities
            , int height, ActionEntity tel, ActionEntity im) {
        super(context);

        for (ImageListData image : imageEntities) {
            ArrayList<String> urls = new ArrayList<>();

            ArrayList<DetailImageEntity> details = image.getImages();

            for (DetailImageEntity entity : details) {
                urls.add(entity.getImage());
            }
            urlList.addAll(urls);
        }

        int parent = imageEntities.size();
        // Walks categories and their images in the same order as the banner list built in
        // initRoomImag; if the two orders drift apart, tab jumps and highlights point at the wrong
        // images.
        for (int p = 0; p < parent; p++) {
            ArrayList<DetailImageEntity> list = imageEntities.get(p).getImages();
            String title = imageEntities.get(p).getTitle();
            int child = list.size();
            for (int c = 0; c < child; c++) {
                ImgeTitleEntity entity = new ImgeTitleEntity();
                entity.setTitle(title);
                entity.setImage(list.get(c).getImage());
                listImgTitle.add(entity);
            }
        }

        // Publishes this view's categories in the shared list.
        Global.data = imageEntities;

        this.tel = tel;
        this.im = im;
        // activity must be set before the window manager lookup below and before initRoomImag,
        // which inflates the layout and converts the height with it.
        this.activity = context;
        this.height = height;
        this.mImageEntities = imageEntities;

        WindowManager wm = activity.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        initRoomImag(imageEntities);

    }

    /**
     * Converts seconds to milliseconds, so 3 becomes 3000.
     */
    public void setTime(int time) {
        this.time = time * 1000;
    }

    /**
     * 初始化图片轮播及分类标签
     */
    private void initRoomImag(ArrayList<ImageListData> imageEntity) {
        // Clears earlier children so a repeated call replaces the layout rather than stacking a
        // second copy.
        removeAllViews();
        View mView = LayoutInflater.from(activity).inflate(R.layout.detailhouse_pictureview,
                null);
        viewPager = mView.findViewById(R.id.images_pager);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // height is in dp and is converted to pixels; zero or negative leaves the banner at wrap
        // content.
        if (height > 0) {
            params.height = DisplayUtil.dip2px(activity, height);
        }
        viewPager.setLayoutParams(params);
        viewPager.setViewPageCurrentCall(this);


        TextView tvNoDate = mView.findViewById(R.id.tv_nodate);

        tvPanoramic = mView.findViewById(R.id.tv_panoramic_id);
        // All four tabs start hidden and each is shown only if some category needs it.
        tvPanoramic.setVisibility(GONE);
        tvPanoramic.setOnClickListener(this);
        tvVideo = mView.findViewById(R.id.tv_video_id);
        tvVideo.setVisibility(GONE);
        tvVideo.setOnClickListener(this);
        tvImg = mView.findViewById(R.id.tv_img_id);
        tvImg.setVisibility(GONE);
        tvImg.setOnClickListener(this);
        tvhousType = mView.findViewById(R.id.tv_housetype_id);
        tvhousType.setVisibility(GONE);
        tvhousType.setOnClickListener(this);

        if (imageEntity != null && imageEntity.size() > 0) {
            int size = imageEntity.size();

            for (int i = 0; i < size; i++) {
                String title = imageEntity.get(i).getTitle();
                // Any title other than the three literal ones shows tvImg, so titles ["全景", "A"]
                // show the tvPanoramic and tvImg tabs.
                if (title.equals("全景")) {
                    tvPanoramic.setVisibility(VISIBLE);
                } else if (title.equals("视频")) {
                    tvVideo.setVisibility(VISIBLE);
                } else if (title.equals("房型图")) {
                    tvhousType.setVisibility(VISIBLE);
                } else {
                    tvImg.setVisibility(VISIBLE);
                }
            }
        }


        // With no categories the no-data text is shown and the banner gets no images and no click
        // listener.
        if (imageEntity.size() > 0) {
            ArrayList<HomeDataEntity.ShowData> imgList = new ArrayList<>();

            for (ImageListData image : imageEntity) {
                ArrayList<DetailImageEntity> urls = image.getImages();

                // Each banner item carries its image URL and that image's own action.
                for (DetailImageEntity entity : urls) {
                    HomeDataEntity.ShowData data = new HomeDataEntity.ShowData();
                    data.setIcon(entity.getImage());
                    data.setAction(entity.getActionEntity());
                    imgList.add(data);
                }
            }
            viewPager.setImagesUrl(imgList);
            viewPager.setOnItemClickListener(this);
        } else {
            tvNoDate.setVisibility(VISIBLE);
        }

        this.addView(mView);
    }

    @Override
    public void onItemClick(int position) {
        // position is the flat banner index; the category holding it is found by subtracting the
        // sizes of the categories before it. If that category has an image whose action type is
        // "wap", only the first such action runs. Otherwise the image browser opens at the same
        // position. The browser and its album list read the tapped view's categories.
        Global.data = mImageEntities;
        // Worked case for the search below: with category sizes [2, 3] and position 3, n starts at
        // 3, is at least 2, so n becomes 1 and group 1; the loop stops there because group has
        // reached the last category. A position past the total also ends in the last category.
        int group = 0;
        for (int n = position; group < mImageEntities.size() - 1 && n >= mImageEntities.get(group).getImages().size(); group++) {
            n -= mImageEntities.get(group).getImages().size();
        }
        ArrayList<DetailImageEntity> image = mImageEntities.get(group).getImages();

        // A null or empty image list skips the action search and opens the browser directly.
        if (image != null) {
            if (image.size() > 0) {
                DetailImageEntity im = null;

                for (DetailImageEntity entity : image) {
                    if (entity.getActionEntity() != null) {
                        if (TextUtils.equals(entity.getActionEntity().getType(), "wap")) {
                            im = entity;
                            break;
                        }
                    }
                }
                if (im != null) {
                    new ActionUtil(activity, im.getActionEntity())
                            .ActionClick();
                } else {
                    // this.im names the field, because the local im above shadows it.
                    ImageBrowseActivity.start(activity, position, tel, this.im);
                }
            } else {
                ImageBrowseActivity.start(activity, position, tel, this.im);
            }

        } else {
            ImageBrowseActivity.start(activity, position, tel, this.im);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab passes the category title it stands for; tvImg passes "", which setBannerIndex
        // reads as any title other than the three fixed ones.
        switch (v.getId()) {
            case R.id.tv_panoramic_id:
                setBannerIndex(listImgTitle, "全景");
                break;
            case R.id.tv_video_id:
                setBannerIndex(listImgTitle, "视频");
                break;
            case R.id.tv_img_id:
                setBannerIndex(listImgTitle, "");
                break;
            case R.id.tv_housetype_id:
                setBannerIndex(listImgTitle, "房型图");
                break;
        }
    }

    /**
     * Scans the flat list from the start and jumps to the first match, so a tab lands on the first
     * image of its category; with no match the banner stays where it is.
     */
    private void setBannerIndex(List<ImgeTitleEntity> list, String title) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int a = 0; a < size; a++) {
                String mTitle = list.get(a).getTitle();

                if (mTitle.equals(title)) {
                    // a + 1 turns the flat index into a banner page, the inverse of the
                    // subtraction in mOnPageSelected.
                    viewPager.setViewPageCurrentItem(a + 1, false);
                    break;
                } else if (!mTitle.equals("全景") && !mTitle.equals("视频") && !mTitle.equals("房型图") && title.equals("")) {
                    viewPager.setViewPageCurrentItem(a + 1, false);
                    break;
                }
            }
        }

    }

    @Override
    public void mOnPageSelected(int position) {
        Log.e("Position", "position === " + position);
        int mPosition = position - 1;
        Log.e("Position", "mPosition === " + mPosition);
        // Every tab is reset to the white style before at most one is switched to the red style
        // below.
        tvPanoramic.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
        tvPanoramic.setTextColor(getResources().getColor(R.color.font_text));

        tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
        tvVideo.setTextColor(getResources().getColor(R.color.font_text));

        tvhousType.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
        tvhousType.setTextColor(getResources().getColor(R.color.font_text));

        tvImg.setBackground(getResources().getDrawable(R.drawable.bg_white_shape));
        tvImg.setTextColor(getResources().getColor(R.color.font_text));

        if (listImgTitle != null && listImgTitle.size() > 0) {
            Log.e("listImgTitle size ", "Size  === " + listImgTitle.size());
            // A page at or past the list size returns here, after the reset, so no tab is
            // highlighted.
            if (mPosition < listImgTitle.size()) {

            } else {
                return;
            }
            // Page 0 is clamped to the first image and highlights that image's category; page 3,
            // for example, gives index 2, whose title picks the tab.
            if (mPosition < 0) {
                mPosition = 0;
            }
            String mDesc = listImgTitle.get(mPosition).getTitle();
            Log.e("mDesc", "mDesc === " + mDesc);
            if (mDesc.equals("全景")) {
                tvPanoramic.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvPanoramic.setTextColor(getResources().getColor(R.color.white));
            } else if (mDesc.equals("视频")) {
                tvVideo.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvVideo.setTextColor(getResources().getColor(R.color.white));
            } else if (mDesc.equals("房型图")) {
                tvhousType.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvhousType.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvImg.setBackground(getResources().getDrawable(R.drawable.bg_red_shape));
                tvImg.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    @Override
    public void switchToPoint(int i) {

    }
}
