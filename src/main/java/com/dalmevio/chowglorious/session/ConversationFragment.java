/*
 * Keeps two parallel lists, conversations and names, filled together in loadConversations, so
 * index i in one matches index i in the other. The ArrayAdapter wraps conversations directly, and
 * bindItem reads names at the same position. Names start from DepartmentUserUtil and are replaced
 * by profile nicknames when the asynchronous profile request returns. The receiver is registered
 * in onStart and removed in onStop, so broadcasts refresh the list only between those calls.
 * loadConversations notifies the adapter made in onCreateView, so it runs only after that.
 */
package com.dalmevio.chowglorious.session;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmevio.chowglorious.activity.NotificationCenterActivity;
import com.dalmevio.chowglorious.chat.TIMChatActivity;
import com.dalmevio.chowglorious.util.DepartmentUserUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: the logged-in user's IM conversations, the latest message first, each with the peer's name (profile
 * nickname, else DepartmentUserUtil's name), its last message and time. A tap opens the chat (TIMChatActivity); a
 * conversation of progress notices (custom messages carrying a notice in their extension) opens the notification
 * center. The list reloads on each new message from others (EallApplication's "action_contact_changed").
 */
public class ConversationFragment extends Fragment {

    /**
     * This list backs the adapter. It is cleared and refilled in place, never replaced, so the
     * adapter always sees the current contents.
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<TIMConversation> adapter;
    /**
     * LocalBroadcastManager delivers on the main thread, so the reload touches the adapter there.
     */
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadConversations();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView listView = new ListView(context);
        // Resource id 0 is never inflated, because getView is overridden and bindItem builds the
        // rows.
        adapter = new ArrayAdapter<TIMConversation>(context, 0, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindItem(position, convertView);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openConversation(position));
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无消息");
        emptyView.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(context);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        // The list is loaded here as well, because the receiver fires only on new messages.
        loadConversations();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, new IntentFilter("action_contact_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
    }

    private void loadConversations() {
        conversations.clear();
        names.clear();
        ArrayList<String> peers = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            conversations.add(conversation);
            names.add(DepartmentUserUtil.getUserName(conversation.getPeer()));
            peers.add(conversation.getPeer());
        }
        // One notification with the fallback names lets the list show right away, before any
        // profile arrives.
        adapter.notifyDataSetChanged();
        if (peers.isEmpty()) {
            return;
        }
        // On error nothing changes, so the DepartmentUserUtil names stay.
        TIMFriendshipManager.getInstance().getUsersProfile(peers, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // Each profile is compared with every conversation, and every one with the same
                // peer id gets its nickname. An empty nickname keeps the earlier name. Two
                // profiles and three conversations make six comparisons.
                for (TIMUserProfile profile : profiles) {
                    for (int i = 0; i < conversations.size(); i++) {
                        if (conversations.get(i).getPeer().equals(profile.getIdentifier()) && !TextUtils.isEmpty(profile.getNickName())) {
                            names.set(i, profile.getNickName());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private View bindItem(int position, View convertView) {
        Context context = getActivity();
        // A recycled row is a LinearLayout built by the branch below, with the name at child 0 and
        // the summary line at child 1.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(32, 24, 32, 24);
            TextView name = new TextView(context);
            name.setTextSize(16);
            item.addView(name);
            item.addView(new TextView(context));
        }
        // The last message supplies both the summary and the time. Its timestamp is multiplied by
        // 1000 for DateFormat, which takes milliseconds, so 90 becomes 90000.
        TIMMessage lastMsg = conversations.get(position).getLastMsg();
        ((TextView) item.getChildAt(0)).setText(names.get(position));
        ((TextView) item.getChildAt(1)).setText(summary(lastMsg) + "  "
                + DateFormat.format("MM-dd HH:mm", lastMsg.timestamp() * 1000));
        return item;
    }

    /**
     * Only the first element is summarized. A custom element shows its desc, or "[卡片]" when desc
     * is empty, a null element gives an empty string, and any other element shows its toString.
     */
    private static String summary(TIMMessage msg) {
        TIMElem elem = msg.getElement(0);
        if (elem instanceof TIMCustomElem) {
            String desc = ((TIMCustomElem) elem).getDesc();
            return TextUtils.isEmpty(desc) ? "[卡片]" : desc;
        }
        return elem == null ? "" : elem.toString();
    }

    private void openConversation(int position) {
        TIMConversation conversation = conversations.get(position);
        TIMElem elem = conversation.getLastMsg().getElement(0);
        // Only the last message decides the route, so a conversation whose latest message is not
        // such a custom notice opens as a normal chat.
        if (elem instanceof TIMCustomElem && ((TIMCustomElem) elem).getExt().length > 0) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(conversation.getType());
            chatInfo.setId(conversation.getPeer());
            chatInfo.setChatName(names.get(position));
            // The ChatInfo travels as the "chatInfo" extra and carries the type, the peer id and
            // the displayed name.
            startActivity(new Intent(getActivity(), NotificationCenterActivity.class).putExtra("chatInfo", chatInfo));
            return;
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setId(conversation.getPeer());
        // Only the Group type marks a group chat, and every other type opens as a non-group chat.
        conversationInfo.setGroup(conversation.getType() == TIMConversationType.Group);
        conversationInfo.setTitle(names.get(position));
        TIMChatActivity.startChatActivity(getActivity(), conversationInfo);
    }
}
