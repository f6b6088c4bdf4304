/*
 * Builds a bare vertical column in onCreateView and fills it in refresh. onResume calls refresh
 * each time the fragment returns to the foreground, so a conversation created by an opened chat
 * appears on the way back.
 */
package com.dalmevio.chowglorious.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmevio.chowglorious.activity.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * 环信会话列表: one row per conversation of the logged-in IM user; a tap opens its chat (ChatActivity, "userId").
 */
public class ConversationListFragment extends Fragment {

    private LinearLayout conversationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationList = new LinearLayout(inflater.getContext());
        conversationList.setOrientation(LinearLayout.VERTICAL);
        return conversationList;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 刷新会话列表; before the view is made there is nothing to refresh.
     */
    public void refresh() {
        if (conversationList == null) {
            return;
        }
        // Rows are rebuilt from scratch on each call, so repeated refreshes never duplicate them.
        // Row order follows the order in which the map yields its values.
        conversationList.removeAllViews();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            TextView item = new TextView(getContext());
            item.setText(conversation.conversationId());
            item.setTextSize(16);
            item.setPadding(32, 32, 32, 32);
            // The lambda captures this row's conversation, so each row opens its own peer's chat.
            item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChatActivity.class)
                    .putExtra("userId", conversation.conversationId())));
            conversationList.addView(item);
        }
    }
}
