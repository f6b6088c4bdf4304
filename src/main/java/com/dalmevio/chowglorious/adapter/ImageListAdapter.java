/*
 * Shows titled groups of images, each with its own nested four-column RecyclerView.
 * onBindViewHolder sets the title and gives the nested list a grid layout and an ItemAdapter for
 * that group's images. It also chains click listeners, so a tap on an image reaches the outer
 * listener as a pair: the group's position and the image's position within it. Clicks are dropped
 * until setItemClickListener is called.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.DetailImageEntity;
import com.dalmevio.chowglorious.entity.ImageListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.VH> {
    private ArrayList<ImageListData> imageListData;
    private Context mContext;
    OnItemClickListener mItemClickListener;


    public ImageListAdapter(Context context, ArrayList<ImageListData> data) {
        mContext = context;
        imageListData = data;
    }

    /**
     * Replaces the list outright and rebinds all groups.
     */
    public void setData(ArrayList<ImageListData> imageListData) {
        this.imageListData = imageListData;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        ImageListData data = imageListData.get(position);
        holder.title.setText(data.getTitle());
        RecyclerView recyclerView = holder.item_recyclerView;
        // Each bind gives the nested list a new four-column grid layout.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(mLayoutManager);
        // A recycled row already carries an ItemAdapter from an earlier bind. That adapter is
        // reused and given the new images and group position instead of building another.
        ItemAdapter mAdapter = (ItemAdapter) recyclerView.getAdapter();
        if (mAdapter == null) {
            mAdapter = new ItemAdapter(mContext, data.getImages(), position);
        } else {
            mAdapter.setData(data.getImages(), position);
        }
        // The listener is replaced on each bind. It forwards both indexes, or drops the click when
        // no outer listener is set.
        mAdapter.setItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemAreaClick(int mPosition, int Position) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemAreaClick(mPosition, Position);
                }
            }
        });
        // This runs on every bind, including when the adapter was reused, so a newly built
        // ItemAdapter is attached.
        recyclerView.setAdapter(mAdapter);


    }

    public interface OnItemClickListener {
        void onItemAreaClick(int mPosition, int Position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return imageListData == null ? 0 : imageListData.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        public TextView title;

        public RecyclerView item_recyclerView;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_title);
            item_recyclerView=(RecyclerView)itemView.findViewById(R.id.item_recyclerView);


        }
    }

    /**
     * Binds one group's images. mPosition is the group's index in the outer list, kept so each
     * click can report which group it came from.
     */
    static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.VH> implements View.OnClickListener {
        private ArrayList<DetailImageEntity> data;
        private Context mContext;
        int mPosition = 0;
        OnItemClickListener mItemClickListener;


        public ItemAdapter(Context context, ArrayList<DetailImageEntity> data, int position) {
            this.data = data;
            mPosition = position;
            mContext = context;
        }

        public void setData(ArrayList<DetailImageEntity> data, int position) {
            this.data = data;
            mPosition = position;
            notifyDataSetChanged();
        }


        public class VH extends RecyclerView.ViewHolder {
            public ImageView image;

            public VH(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.item_image);
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            // Picasso loads the image into the view. The image's index goes into the view's tag,
            // and the adapter itself is the click listener, so onClick can tell which image was
            // tapped.
            Picasso.with(mContext).load(data.get(position).getImage()).into(holder.image);
            holder.image.setTag(position);
            holder.image.setOnClickListener(this);


        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // The tag holds the index set during the last bind of this image view.
            int position = (int) v.getTag();
            if (mItemClickListener != null) {
                mItemClickListener.onItemAreaClick(mPosition, position);
            }
        }

        public static interface OnItemClickListener {
            public void onItemAreaClick(int mPosition, int Position);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
        }
    }


}
