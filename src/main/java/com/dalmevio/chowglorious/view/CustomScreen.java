/*
 * Filter panel that offers preset options in a grid and, optionally, a typed minimum–maximum
 * range. cPosition ties the two together: a grid click stores the clicked index, while typing into
 * either range field sets it to -1 and passes that to the adapter. getData reads this state and
 * returns the preset entry for an index of 0 or more, or builds a new CustomScreenListData from
 * the typed range. setData has to run before getData, because it supplies mData and creates the
 * adapter.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.GridViewAdapter;
import com.dalmevio.chowglorious.entity.CustomScreenListData;
import com.dalmevio.chowglorious.util.AppUtil;
import com.dalmevio.chowglorious.util.CustomScreenJsonUtil;
import com.dalmevio.chowglorious.util.ToastUtils;

import java.util.ArrayList;

/**
 * @Description: 自定义筛选
 */
public class CustomScreen extends RelativeLayout implements TextWatcher {

    EditText min, max;
    TextView tip;
    LinearLayout ll;
    String text;
    String company;
    RecyclerView recycler;
    GridViewAdapter adapter;
    OnClickListener listener;
    ArrayList<CustomScreenListData> mData;
    /**
     * cPosition is the selected grid index, or -1 for a typed range; itemMinWhit is a width in dp
     * from XML, where 0 means none.
     */
    int cPosition = 0, itemMinWhit;

    public CustomScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_creen, this, true);
        tip = findViewById(R.id.custom_screen_tip);
        ll = findViewById(R.id.custom_screen_ll);
        min = findViewById(R.id.custom_screen_min);
        max = findViewById(R.id.custom_screen_max);
        recycler = findViewById(R.id.custom_screen_recycler);

        // Styleable index 0 is the unit suffix, 1 the tip text, 2 and 3 the max and min hints, 4
        // the item width and 5 the grid column count.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomScreen);


        min.setInputType(InputType.TYPE_CLASS_NUMBER);
        max.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (array != null) {
            text = array.getString(1);
            company = array.getString(0);
            if (!TextUtils.isEmpty(text)) {
                tip.setText(text);

            }
            String minHint = array.getString(3);
            String maxHint = array.getString(2);
            itemMinWhit = array.getInteger(4, 0);
            // The range row is shown only when a min hint is given.
            if (!TextUtils.isEmpty(minHint)) {
                ll.setVisibility(VISIBLE);
                min.setHint(minHint);
                max.setHint(maxHint);
            } else {
                ll.setVisibility(GONE);
            }
            int spanCount = array.getInteger(5, 5);

            GridLayoutManager manager = new GridLayoutManager(context, spanCount);
            recycler.setLayoutManager(manager);
            array.recycle();
        }
        min.addTextChangedListener(this);
        max.addTextChangedListener(this);
    }

    public void setData(Context context, final ArrayList<CustomScreenListData> data, CustomScreenListData customData) {
        this.mData = data;
        // An index of -1 marks a saved typed range, so its bounds go back into the fields and
        // custom mode is kept; null falls back to the first grid item.
        if (customData != null && customData.getIndex() == -1) {
            min.setText(String.valueOf(customData.getMin()));
            max.setText(String.valueOf(customData.getMax()));
            cPosition = customData.getIndex();
        }else if (customData == null){
            cPosition = 0;
        } else {
            cPosition = customData.getIndex();
        }

        // Without a width attribute the adapter uses its own sizing; otherwise the dp value is
        // converted with AppUtil.dp2px first.
        if (itemMinWhit == 0) {
            adapter = new GridViewAdapter(context, data, cPosition);
        } else {
            adapter = new GridViewAdapter(context, data, cPosition, AppUtil.dp2px(context, itemMinWhit));
        }

        adapter.setItemClickListener(new GridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemAreaClick(int position) {
                // 记录下此时的 position
                cPosition = position;
                // The clicked entry is looked up in the list passed to this call, at the position
                // the adapter reports.
                if (listener != null) {
                    listener.clickListener(data.get(position));
                }
            }
        });
        recycler.setAdapter(adapter);

    }

    public void setText(CharSequence text) {
        this.tip.setText( text);
    }

    public CustomScreenListData getData() {
        if (cPosition >= 0) {
            return mData.get(cPosition);
        }
        String minStr = min.getText().toString();
        String maxStr = max.getText().toString();
        // An empty field means there is no typed range, so null is returned.
        if (TextUtils.isEmpty(maxStr) ||  TextUtils.isEmpty(minStr)) {
            return null;
        }
        int minI = Integer.parseInt(minStr);
        int maxI = Integer.parseInt(maxStr);
        // For example, min 50 with max 10 is rejected with a toast built from the tip text, and
        // null is returned.
        if (maxI < minI) {
            ToastUtils.showToast(text + "有误");
            return null;
        }
        CustomScreenListData d = new CustomScreenListData();
        d.setMin(Integer.parseInt(minStr));
        d.setMax(Integer.parseInt(maxStr));

        // With unit suffix "km", min 10 and max 50 give "10-50km"; without a suffix, show stays
        // empty.
        String show = "";
        if(!TextUtils.isEmpty(company)){

            show = minStr + "-" + maxStr + company;
        }
        d.setShow(show);
        d.setValue(CustomScreenJsonUtil.jsonToString(Integer.parseInt(minStr), Integer.parseInt(maxStr)));
        // cPosition is -1 here, so the result carries the marker that setData uses to refill the
        // fields.
        d.setIndex(cPosition);

        return d;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text switches to the typed range and passes -1 to the adapter. Clearing a
        // field changes nothing, and edits made before setData creates the adapter are ignored.
        if (!TextUtils.isEmpty(s.toString())) {
            if (adapter != null) {
                cPosition = -1;
                adapter.setPosition(cPosition);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnClickListener {
        public abstract void clickListener(CustomScreenListData data);
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
