/*
 * Shows a list of MessageProgress entries in a RecyclerView, one row per entry with its formatted
 * push time and message text. setDataSource swaps in a list and redraws every row.
 * onBindViewHolder fills a row and makes a tap on it open a detail screen for that entry's
 * contract. The list is held by reference, so a caller that changes it later must trigger another
 * notify call for the rows to match.
 */
package com.tencent.qcloud.tim.uikit.modules.certificate;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageProgress;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgressListAdapter extends RecyclerView.Adapter<ProgressListAdapter.ViewHolder> {

    private static final String TAG = ProgressListAdapter.class.getSimpleName();
    private MessageLayout.OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private boolean mLoading = true;
    private List<MessageProgress> messageProgressList = new ArrayList<>();


    public ProgressListAdapter() {
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mViewDate;  //时间

        // 内容
        public TextView mViewContext;


        public ViewHolder(View view) {
            super(view);

            mViewDate = view.findViewById(R.id.tv_progress_date_time);

            mViewContext = view.findViewById(R.id.tv_progress_content);

        }
    }

    @Override
    public ProgressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_progress, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(ProgressListAdapter.ViewHolder holder, int position) {
        final MessageProgress messageProgress = messageProgressList.get(position);

        holder.mViewContext.setText(messageProgress.getMsg());
        holder.mViewDate.setText(DateTimeUtil.parseDateTime(messageProgress.getPush_time()));

        // The click target is the content text's parent view, so a tap anywhere in that container
        // opens the detail screen.
        View contextView = (View) holder.mViewContext.getParent();
        contextView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The detail activity is looked up by class name at click time; if that
                        // class is absent, the exception is printed and the tap does nothing.
                        try {
                            Context context = holder.mViewContext.getContext();
                            Class cls = Class.forName("com.dalmevio.chowglorious.activity.MyDealDetailActivity");
                            Intent certificateDetailIntent = new Intent(context, cls);
                            // Concatenating an empty string turns the contract number into a
                            // String extra under deal_id, sent alongside the entry's type.
                            certificateDetailIntent.putExtra("deal_id", messageProgress.getContract_number() + "");
                            certificateDetailIntent.putExtra("type", messageProgress.getType());
                            context.startActivity(certificateDetailIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    public void showLoading() {
        if (mLoading) {
            return;
        }
        // Only a change from false to true triggers a redraw, and only the first row is redrawn.
        mLoading = true;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return messageProgressList.size();

    }


    public void setDataSource(List<MessageProgress> messageProgressList) {
        // The passed list itself is kept, not a copy; notifyDataSetChanged rebinds all rows, which
        // covers any change in size.
        this.messageProgressList = messageProgressList;
        this.notifyDataSetChanged();
    }


    public MessageProgress getItem(int position) {
        // An empty list yields null. Otherwise positions index the
        // list directly and throw if out of range.
        if (messageProgressList.size() == 0) {
            return null;
        }
        return messageProgressList.get(position);
    }

}
