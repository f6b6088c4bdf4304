/*
 * Feeds a ListView-style widget with seal rows, each showing a seal name and an image decoded from
 * the seal's file path. setData swaps in a new list and refreshes the widget. getView reuses a
 * passed-in row view when there is one and fills it from the entry at that position.
 */
package com.garmetix.dzpdf.fitz.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.bean.SealInfo;
import com.garmetix.dzpdf.fitz.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SignSealAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<SealInfo> mList = new ArrayList<>();

    public SignSealAdapter(Context context){
        mContext = context;
    }

    public void setData(List<SealInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than entries.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null)
            view = LayoutInflater.from(mContext).inflate(R.layout.sign_seal_item, null);

        TextView nameView = view.findViewById(R.id.sign_name);
        ImageView imageView = view.findViewById(R.id.sign_image);
        SealInfo info = mList.get(i);
        // Both branches set each view, so a reused row never keeps the name or image of its
        // previous entry.
        if(!TextUtils.isEmpty(info.getSeal_name())){
            nameView.setText(info.getSeal_name());
        } else {
            nameView.setText("");
        }
        if(!TextUtils.isEmpty(info.getFilePath())){
            Bitmap bitmap = BitmapUtils.getBitmap(info.getFilePath());
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(null);
        }
        return view;
    }
}
