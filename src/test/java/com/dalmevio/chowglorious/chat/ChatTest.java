package com.dalmevio.chowglorious.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalmevio.chowglorious.fragment.RoomFavoriteListFragment;
import in.srain.cube.views.ptr.PtrFrameLayout;
import chowserver.Accounts;
import chowserver.ChowServer;
import chowserver.Store;
import com.alibaba.fastjson.JSONArray;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.RoomFavoriteListActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.communitymanage.FindAreaActivity;
import com.dalmevio.chowglorious.bean.AutoReply;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.Constants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import java.time.Duration;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String TEL = "13800000000";
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();

    /** The customer signed in on the server and, as the login screen does, in the IM. */
    private void signIn() {
        Accounts.customer(TEL);
        Global.ISIM = false;
        Constants.initTIM();
        TIMManager.getInstance().login("c" + TEL, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** Lets the app's delayed posts fall due (the chat sends its card after 1 s, the welcome request 2 s later) until the text shows. */
    private String waitFor(String text) {
        for (int i = 0; i < 40 && !host.texts().toString().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            host.settle(100);
        }
        return host.texts().toString();
    }

    /** Chat with a listing's agent: the card and question go out, the agent's welcome comes back through the IM (with a notification), and the messages tab lists the conversation. */
    @Test
    public void chatWithAgentReceivesWelcomeAndIsListed() {
        signIn();
        host.start(new Intent(app, RoomListActivity.class).putExtra(Global.TYPE, "sale"));
        host.tap("江南名府 2室1厅 97㎡");
        assertTrue(host.tap("在线咨询") instanceof TIMChatActivity);
        String welcome = app.getString(R.string.tim_chat_welcome_hint);
        String chat = waitFor(welcome);
        assertTrue(chat, chat.contains("陈静") && chat.contains("#tv_title_new_room 江南名府 2室1厅 97㎡")
                && chat.contains(app.getString(R.string.tim_chat_send_room_hint)) && chat.contains(welcome));
        assertTrue(Store.count("messages", "to", "c" + TEL) > 0);
        assertFalse(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        host.start(MainTabActivity.class);
        host.tap("消息");
        String list = waitFor(welcome);
        assertTrue(list, list.contains("陈静") && list.contains(welcome));
    }

    /** The chat's "+" → 房源 lists the followed listings; a row's send option returns it, and the chat sends it as a house card. */
    @Test
    public void followedListingSentAsCard() {
        signIn();
        synchronized (ChowServer.class) {
            ChowServer.find("accounts", "tel", TEL).put("favorites", new JSONArray(List.of(1016)));
        }
        Global.CURRENT_DETAIL_ROOM_DATA = null;
        ChatInfo info = new ChatInfo();
        info.setId("steward3");
        info.setChatName("陈静");
        host.start(new Intent(app, TIMChatActivity.class).putExtra("chatInfo", info));
        host.tap("+");
        assertTrue(host.tap(app.getString(R.string.ease_more_room)) instanceof RoomFavoriteListActivity);
        host.tap("江南名府 2室1厅 97㎡");
        Activity chat = host.tap("#tv_send");
        assertTrue(chat instanceof TIMChatActivity);
        String shown = waitFor("#tv_title_new_room 江南名府 2室1厅 97㎡");
        assertTrue(shown, shown.contains("#tv_title_new_room 江南名府 2室1厅 97㎡") && shown.contains("#tv_money_new_room 148.4万"));
        assertNull("the card's community part stays hidden", host.find("#mConstraintLayout"));
    }

    /** Pulled down, the followed listings load again in place of those shown, not a second time under them. */
    @Test
    public void followedListingsPulledDownShowOnce() {
        signIn();
        synchronized (ChowServer.class) {
            ChowServer.find("accounts", "tel", TEL).put("favorites", new JSONArray(List.of(1016)));
        }
        FragmentActivity favorites = (FragmentActivity) host.start(RoomFavoriteListActivity.class);
        RecyclerView list = (RecyclerView) host.find("#recycler_view");
        // the pull's end: the frame asks the tab's fragment to refresh (its scroll back can't run on the host's frozen clock)
        for (Fragment f : favorites.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.recycler_view) == list) ((RoomFavoriteListFragment) f).onRefreshBegin((PtrFrameLayout) list.getParent());
        host.answered();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A followed listing sent in a chat opened from a community's page (which sends the community's card) goes out as a house card. */
    @Test
    public void followedListingSentAsCardFromCommunityChat() {
        signIn();
        synchronized (ChowServer.class) {
            ChowServer.find("accounts", "tel", TEL).put("favorites", new JSONArray(List.of(1016)));
        }
        Global.CURRENT_DETAIL_ROOM_DATA = null;
        host.start(FindAreaActivity.class);
        host.tap("凤岭花园");
        assertTrue(host.tap("#tv_msg") instanceof TIMChatActivity);
        waitFor("#tv_new_room_title 凤岭花园");
        host.tap("+");
        host.tap(app.getString(R.string.ease_more_room));
        host.tap("江南名府 2室1厅 97㎡");
        host.tap("#tv_send");
        String shown = waitFor("#tv_title_new_room 江南名府 2室1厅 97㎡");
        assertTrue(shown, shown.contains("#tv_title_new_room 江南名府 2室1厅 97㎡"));
    }

    /** TIMChatFragment's auto-reply entries: a message from the agent within 3 minutes drops the entry unless it is the welcome; after 3 minutes it stays. */
    @Test
    public void autoReplyEntryKeptForWelcomeOrAfterThreeMinutes() {
        signIn();
        long now = System.currentTimeMillis();
        TIMChatFragment.msgHash.put("steward0", reply(now));
        TIMChatFragment.msgHash.put("steward1", reply(now));
        TIMChatFragment.msgHash.put("steward2", reply(now - 3 * 60 * 1000));
        deliver("steward0", app.getString(R.string.tim_chat_welcome_hint));
        deliver("steward1", "在吗？");
        deliver("steward2", "在吗？");
        host.settle(100);
        assertTrue(TIMChatFragment.msgHash.containsKey("steward0"));
        assertFalse(TIMChatFragment.msgHash.containsKey("steward1"));
        assertTrue(TIMChatFragment.msgHash.containsKey("steward2"));
    }

    private static AutoReply reply(long time) {
        AutoReply r = new AutoReply();
        r.setCurrTime(time);
        return r;
    }

    private static void deliver(String from, String text) {
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        TIMManager.getInstance().deliver(from, "c" + TEL, m);
    }
}
