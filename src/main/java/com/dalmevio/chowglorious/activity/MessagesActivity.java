/*
 * Hosts the chat conversation list. ConversationFragment is placed into the empty_view container
 * when the activity is created and again on every resume. On each resume it also requests the user
 * profiles of all current conversation peers from the Tencent IM SDK and records an analytics
 * event.
 */
package com.dalmevio.chowglorious.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.session.ConversationFragment;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tim_activity_new_chat);
        //会话列表界面
        ConversationFragment fragment = new ConversationFragment();
        // executePendingTransactions runs the replace immediately instead of on a later pass, so
        // the fragment is attached when onCreate returns.
        getFragmentManager().beginTransaction().replace(R.id.empty_view,fragment).commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Collects the peer id of each conversation the IM manager currently holds, in list order.
        List<TIMConversation> timConversationList =  TIMManager.getInstance().getConversationList();
        ArrayList<String> users = new ArrayList<>();
        users.clear();
        for(TIMConversation conversation:timConversationList){
            users.add(conversation.getPeer());
        }
        // The profile request is fire-and-forget: both callbacks are empty, so nothing on screen
        // depends on its result or error.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {

            }
        });


        // A new fragment replaces the current one on each resume, so the list is rebuilt each time
        // the screen returns. On first launch this follows the one added in onCreate.
        ConversationFragment fragment = new ConversationFragment();
        getFragmentManager().beginTransaction().replace(R.id.empty_view,fragment).commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
        // Records the analytics event once per resume.
        MobClickEventUtil.onEvent(this, "youjia35");


    }

}
