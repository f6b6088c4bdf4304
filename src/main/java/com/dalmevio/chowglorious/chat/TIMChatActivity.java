/*
 * Hosts one chat screen. It checks for a stored login token and sends the user to login when there
 * is none. Otherwise it makes the status bar transparent, places a TIMChatFragment built from the
 * incoming extras, and installs a shared callback that turns tapped message actions into app
 * navigation. The two static starters build a ChatInfo from a ConversationInfo and pass it under
 * the "chatInfo" extra, which onCreate and the fragment read back.
 */
package com.dalmevio.chowglorious.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.WaspLoginActivity;
import com.dalmevio.chowglorious.bean.CommunityDetailBean;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class TIMChatActivity extends AppCompatActivity {
    private TIMChatFragment mChatFragment;
    private ChatInfo mChatInfo;
    /**
     * Keeps the exact callback this instance installed, so onDestroy can tell whether the static
     * MessageTextHolder.cb still belongs to it.
     */
    private Object mActionCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing token yields the empty default, so a missing token and an empty one both count
        // as logged out.
        String token = getSharedPreferences("token", MODE_PRIVATE).getString("token", "");
        if (TextUtils.isEmpty(token)) {  // 跳到登录页
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting both intents in one call puts login on top of the main tabs, so leaving
            // login lands there; finish drops this chat from the back stack.
            startActivities(new Intent[]{intent, new Intent(this, WaspLoginActivity.class)});
            finish();
            return;
        }
        immersionStatusBar();
        setContentView(R.layout.tim_activity_chat);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");

            // Without a ChatInfo no fragment is added, and this early return also skips installing
            // the action callback below.
            if (mChatInfo == null) {
                return;
            }
            mChatFragment = new TIMChatFragment();
            mChatFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        }

        // The callback is static and shared, so each new chat activity replaces the last one; the
        // lambda holds this activity as ActionUtil's context.
        MessageTextHolder.cb = actionObject -> {
            ActionEntity actionEntity = JsonPaser.parseAction(actionObject);
            ActionUtil click = new ActionUtil(this, actionEntity);
            click.ActionClick();
        };
        mActionCb = MessageTextHolder.cb;
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared only while it is still this instance's own, so a newer chat
        // activity's callback stays in place.
        if (mActionCb != null && MessageTextHolder.cb == mActionCb) {
            MessageTextHolder.cb = null;
        }
        super.onDestroy();
    }

    /**
     * Copies type, id, title, phone and sale flag; NEW_TASK lets a non-activity Context start it.
     */
    public static void startChatActivity(Context context, ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        chatInfo.setTel(conversationInfo.getTel());
        chatInfo.setSale(conversationInfo.isSale());
        Intent intent = new Intent(context, TIMChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Skips the sale flag but adds the community bean, which makes the fragment send a community
     * card on open.
     */
    public static void startChatActivity(Context context, ConversationInfo conversationInfo, CommunityDetailBean communityDetailBean) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setTel(conversationInfo.getTel());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(context, TIMChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("chat_communitydetailbean", communityDetailBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Applies only on API 23 and up, where the light status bar flag exists: content extends under
     * a transparent bar with dark icons.
     */
    private void immersionStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }


}
