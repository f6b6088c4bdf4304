// Stand-in for the app's forked TUIKit module (not served): the list of a chat's messages. Row 0 is an empty
// header, so message i is at position i + 1; one's own messages lean right, the peer's left.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageLocationHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_CUSTOM = 2;
    private static final int TYPE_LOCATION = 3;

    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private List<MessageInfo> data = new ArrayList<>();

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setDataProvider(IChatProvider provider) {
        data = provider == null ? new ArrayList<>() : provider.getDataSource();
        refresh();
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    public void scrollToEnd() {
        scrollToPosition(getAdapter().getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
        refresh();
    }

    /** A menu to copy or delete the message at index of the list. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                TIMElem elem = messageInfo.getTIMMessage().getElement(0);
                String text = elem instanceof TIMCustomElem ? ((TIMCustomElem) elem).getDesc() : String.valueOf(elem);
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("message", text));
            } else {
                C2CChatManagerKit.getInstance().deleteMessage(messageInfo);
            }
            return true;
        });
        menu.show();
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            TIMElem elem = data.get(position - 1).getTIMMessage().getElement(0);
            return elem instanceof TIMCustomElem ? TYPE_CUSTOM : elem instanceof TIMLocationElem ? TYPE_LOCATION : TYPE_TEXT;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(new View(parent.getContext())) {
                };
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(parent.getContext()));
            FrameLayout content = new FrameLayout(parent.getContext());
            row.addView(content, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            MessageContentHolder holder = viewType == TYPE_CUSTOM ? new MessageCustomHolder(row)
                    : viewType == TYPE_LOCATION ? new MessageLocationHolder(row) : new MessageTextHolder(row);
            holder.setContent(content);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            MessageInfo info = data.get(position - 1);
            LinearLayout row = (LinearLayout) holder.itemView;
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            TextView sender = (TextView) row.getChildAt(0);
            sender.setText(info.getTIMMessage().getSender());
            sender.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                }
            });
            row.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                }
                return true;
            });
            if (holder instanceof MessageCustomHolder) {
                ((MessageCustomHolder) holder).onCustomMessageDrawListener = onCustomMessageDrawListener;
            }
            ((MessageContentHolder) holder).layoutVariableViews(info, position);
        }
    }
}
