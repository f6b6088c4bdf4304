/*
 * Supplies the community column of the picker: each row shows a CommunityEntity's name, and a tap
 * highlights it. When flag is true, a tap also writes a label made of regionStr, a dash and the
 * community name into the shared TextView. It then records the community's id and name on
 * CommunitySelectActivity's postEntity. When flag is false, a tap only moves the highlight. The
 * selection lives in selectItem and is drawn on the next notifyDataSetChanged.
 */
package com.dalmevio.chowglorious.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.CommunitySelectActivity;
import com.dalmevio.chowglorious.entity.CommunityEntity;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    List<String> selectedData;
    SelectedAdapter selectedAdapter;
    private Activity mContext;
    private List<CommunityEntity> communityEntities;
    /**
     * regionStr is the label prefix given at construction; communitied holds the last label built,
     * so "Eastside-Harbor" plus community "Pier" gives "Eastside-Harbor-Pier".
     */
    private String regionStr, communitied;
    private boolean flag;
    private TextView textView;
    private int selectItem = -1;

    /**
     * Sets only the context; every other field keeps its default of null, false or -1.
     */
    public CommunityAdapter(Activity context) {
        this.mContext = context;
    }

    public CommunityAdapter(Activity context, List<CommunityEntity> communityEntities, List<String> selectedData, SelectedAdapter selectedAdapter, String regionStr, boolean flag, TextView textView) {
        this.mContext = context;
        this.communityEntities = communityEntities;
        this.selectedData = selectedData;
        this.selectedAdapter = selectedAdapter;
        this.regionStr = regionStr;
        this.flag = flag;
        this.textView = textView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return communityEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return communityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_district_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        communitied = regionStr + "-" + communityEntities.get(position).getCommunity();
        // Rows that are not selected are painted transparent, so a recycled view loses an old
        // highlight.
        if (position == selectItem) {
            viewHolder.llItemview.setBackgroundColor(mContext.getResources().getColor(R.color.lineColor));
        } else {
            viewHolder.llItemview.setBackgroundColor(Color.TRANSPARENT);
        }

        // flag, fixed per adapter, decides both the text alignment and what a tap does.
        if (flag) {
            viewHolder.tvText.setGravity(Gravity.CENTER);
            viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(position);
                    // The label is rebuilt from the tapped position because communitied was last
                    // set by whichever row was bound most recently.
                    communitied = regionStr + "-" + communityEntities.get(position).getCommunity();

                    notifyDataSetChanged();
                    // textView must be non-null here; AreaAdapter passes its own label view down
                    // for this full selection label.
                    textView.setText(communitied);
                    CommunitySelectActivity activity = new CommunitySelectActivity();
                    activity.postEntity.setCommunity_id(communityEntities.get(position).getId());
                    activity.postEntity.setCommunity(communityEntities.get(position).getCommunity());

                }
            });
        } else {
            viewHolder.tvText.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.llItemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without flag, a tap only moves the highlight and leaves textView and
                    // postEntity untouched.
                    setSelectItem(position);
                    notifyDataSetChanged();
                }
            });
        }

        viewHolder.tvText.setText(communityEntities.get(position).getCommunity());
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;
        LinearLayout llItemview;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
