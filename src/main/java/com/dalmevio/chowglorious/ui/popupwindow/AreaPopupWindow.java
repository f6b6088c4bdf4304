/*
 * Shows a two-column drop-down filter. The left list holds districts parsed from JSON cached in
 * the "district" SharedPreferences. The right list holds the regions of the selected district, and
 * each list has a "不限" row at position 0. districtPos and regionPos hold the selection and are
 * read by both adapters and by the OK handler. initPopWindow creates popupWindow and shows it, so
 * it must run before show or dismiss.
 */
package com.dalmevio.chowglorious.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.AreaEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.view.CustomListScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域筛选弹窗：左边区县、右边片区（数据取本地缓存的区域列表），确定时回调所选的区县id和片区id，0为不限
 */
public class AreaPopupWindow {

    /**
     * firstId is the district id and secondId the region id; each is 0 for "不限" or for an id that
     * is not all digits.
     */
    public interface OkAndResetClickListener {
        void OnOkClick(int firstId, int secondId);

        void OnResetClick();
    }

    private final Context context;
    private final TextView screenView;
    private final View anchor;
    /**
     * Captured at construction; it is restored on reset, and on OK when neither a district nor a
     * region is chosen.
     */
    private final CharSequence defaultText;
    private PopupWindow popupWindow;
    private OkAndResetClickListener listener;
    /**
     * Index 0 is a created "不限" entry, so districtPos 0 means no district, and position k ≥ 1 is a
     * real district from the cache.
     */
    private final List<AreaEntity> districts = new ArrayList<>();
    private int districtPos;
    /**
     * Position in the region column: 0 is "不限" and k maps to regions().get(k - 1).
     */
    private int regionPos;
    private NameAdapter districtAdapter;
    private NameAdapter regionAdapter;

    public AreaPopupWindow(Context context, CustomListScreen screenView, View anchor) {
        this.context = context;
        // Only the inner text view of the CustomListScreen is kept; its text is what OK and reset
        // rewrite.
        this.screenView = screenView.findViewById(R.id.list_screen_text);
        this.anchor = anchor;
        this.defaultText = this.screenView.getText();
    }

    public void setOkAndRestClickListener(OkAndResetClickListener listener) {
        this.listener = listener;
    }

    public void initPopWindow() {
        // A missing or empty cached string skips parsing and leaves only the "不限" district.
        String json = context.getSharedPreferences("district", Context.MODE_PRIVATE).getString("district", null);
        DistrictEntity entity = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, DistrictEntity.class);
        AreaEntity all = new AreaEntity();
        all.setDistrict("不限");
        districts.add(all);
        if (entity != null && entity.getData() != null) {
            districts.addAll(entity.getData());
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pop_item_region, null);
        RecyclerView rvDistrict = view.findViewById(R.id.region_item_district);
        RecyclerView rvArea = view.findViewById(R.id.region_item_area);
        rvDistrict.setLayoutManager(new LinearLayoutManager(context));
        rvArea.setLayoutManager(new LinearLayoutManager(context));
        districtAdapter = new NameAdapter(true);
        regionAdapter = new NameAdapter(false);
        rvDistrict.setAdapter(districtAdapter);
        rvArea.setAdapter(regionAdapter);
        view.findViewById(R.id.region_item_ok).setOnClickListener(v -> {
            List<RegionEntity> regions = regions();
            // regionPos 0 yields null, meaning no region; regionPos 2 picks regions.get(1). The
            // bounds check keeps out any index past the list.
            RegionEntity region = regionPos > 0 && regionPos <= regions.size() ? regions.get(regionPos - 1) : null;
            // Label priority is the region name, then the district name if a district is chosen,
            // then the original label.
            screenView.setText(region != null ? region.getRegion()
                    : districtPos > 0 ? districts.get(districtPos).getDistrict() : defaultText);
            if (listener != null) {
                // With the district at position 0, the id sent is 0 and the created entry's id is
                // never read.
                listener.OnOkClick(districtPos > 0 ? toInt(districts.get(districtPos).getId()) : 0,
                        region != null ? toInt(region.getId()) : 0);
            }
        });
        view.findViewById(R.id.region_item_reset).setOnClickListener(v -> {
            screenView.setText(defaultText);
            if (listener != null) {
                listener.OnResetClick();
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        show();
    }

    private static int toInt(String id) {
        // Empty or non-numeric ids map to 0, the same value as "不限"; for example "12" gives 12 and
        // "a1" gives 0.
        return !TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) ? Integer.parseInt(id) : 0;
    }

    /** 当前区县的片区，不含“不限” */
    private List<RegionEntity> regions() {
        // Reads the region list of the district at districtPos; a null list is treated as empty,
        // so the region column then shows only "不限".
        List<RegionEntity> regions = districts.get(districtPos).getRelevance_region();
        return regions != null ? regions : new ArrayList<>();
    }

    public void show() {
        // Drops down below the anchor view passed to the constructor.
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /** 区县或片区列表，第0行为“不限” */
    private class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * true for the district column and false for the region column; one class serves both.
         */
        private final boolean district;

        NameAdapter(boolean district) {
            this.district = district;
        }

        @Override
        public int getItemCount() {
            // The region column has one more row than regions() for its leading "不限"; for example
            // 3 regions give 4 rows.
            return district ? districts.size() : regions().size() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            // Padding is in raw pixels, not dp.
            textView.setPadding(40, 30, 40, 30);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // The row matching the stored selection for this column gets the highlight colour;
            // every other row is dark grey.
            int selected = district ? districtPos : regionPos;
            textView.setText(district ? districts.get(position).getDistrict()
                    : position == 0 ? "不限" : regions().get(position - 1).getRegion());
            textView.setTextColor(position == selected ? Color.parseColor("#DE2921") : Color.parseColor("#333333"));
            textView.setOnClickListener(v -> {
                // Reads the holder's current position when tapped, not the position at bind time.
                int pos = holder.getAdapterPosition();
                if (district) {
                    // Choosing a district resets the region choice to "不限" and reloads the region
                    // column, whose rows depend on districtPos.
                    districtPos = pos;
                    regionPos = 0;
                    regionAdapter.notifyDataSetChanged();
                } else {
                    regionPos = pos;
                }
                // Redraws this column so the highlight moves to the tapped row.
                notifyDataSetChanged();
            });
        }
    }
}
