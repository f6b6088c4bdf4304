/*
 * Lists signing areas as RecyclerView rows, each showing a 1-based number, a name, a page location
 * out of a fixed total and a seal image. setAreaData replaces the whole list and setAreaInfo
 * replaces one entry, and each is followed by a rebind. Tapping a seal image passes that row's
 * position and AreaInfo to the OnAddSignListener.
 */
package com.garmetix.dzpdf.fitz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetix.dzpdf.R;
import com.garmetix.dzpdf.fitz.bean.AreaInfo;
import com.garmetix.dzpdf.fitz.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaSignAdapter extends RecyclerView.Adapter<AreaSignAdapter.AreaHolder> {

    private Context mContext;
    private List<AreaInfo> mList = new ArrayList<>();
    private OnAddSignListener mListener;

    private String mAllPageNum;

    public AreaSignAdapter(Context context, String allPageNum) {
        mContext = context;
        mAllPageNum = allPageNum;
    }

    public void setOnAddSignListener(OnAddSignListener listener){
        mListener = listener;
    }

    /**
     * Keeps the given list itself, so later outside changes to it appear only after a notify call.
     */
    public void setAreaData(List<AreaInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * index must lie within the current list, and the list must allow set; only that one row is
     * rebound.
     */
    public void setAreaInfo(AreaInfo info, int index){
        mList.set(index, info);
        notifyItemChanged(index);
    }

    protected View getView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaHolder(getView(parent, R.layout.area_sign_item));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaHolder holder, int position) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class AreaHolder extends RecyclerView.ViewHolder {

        TextView mCornerMark;
        TextView mAreaName, mAreaLocation;
        ImageView mSignSeal;

        public AreaHolder(@NonNull View itemView) {
            super(itemView);
            mCornerMark = itemView.findViewById(R.id.corner_mark);
            mAreaName = itemView.findViewById(R.id.area_name);
            mAreaLocation = itemView.findViewById(R.id.area_location);
            mSignSeal = itemView.findViewById(R.id.sign_seal);
        }

        public void setData(AreaInfo info, int position) {
            // With no seal path the placeholder add-seal image is shown; otherwise the bitmap is
            // decoded from the path on every bind.
            if(TextUtils.isEmpty(info.getSignPath())){
                mSignSeal.setImageResource(R.mipmap.add_sign_seal);
            }else{
                mSignSeal.setImageBitmap(BitmapUtils.getBitmap(info.getSignPath()));
            }

            // Unnamed areas get a default label built from the 1-based position, so position 0
            // shows 1 both here and in the corner mark.
            if(TextUtils.isEmpty(info.getAreaName())){
                mAreaName.setText("位置"+(position+1));
            }else{
                mAreaName.setText(info.getAreaName());
            }
            mCornerMark.setText((position+1)+"");
            // The page index is shown as stored, so a page index of 3 with a total of "10" reads
            // 3/10.
            mAreaLocation.setText(info.getPageIndex()+"/"+mAllPageNum);
            // The listener captures the position and info from this bind, and a rebind replaces
            // it; with no listener set the tap does nothing.
            mSignSeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onAddSign(position, info);
                }
            });
        }
    }

    public interface OnAddSignListener{
        void onAddSign(int position, AreaInfo info);
    }
}
