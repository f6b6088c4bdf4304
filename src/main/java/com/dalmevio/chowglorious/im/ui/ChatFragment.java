/*
 * Builds the chat screen in code rather than from a layout: a title with the peer name, a
 * scrolling column that collects images, and a row of three buttons. Button taps only request a
 * permission. A picture result comes back through onActivityResult, which appends an image view to
 * the column kept in messageList, the field that onCreateView sets.
 */
package com.dalmevio.chowglorious.im.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 环信聊天页: the chat with the user named by the "userId" argument. Opening it makes the conversation, so the
 * conversation list shows it. The buttons ask the activity (ChatActivity) for the permission first: 100 camera,
 * 101 gallery, 200 image grid; a picture taken or picked is shown in the chat.
 */
public class ChatFragment extends EaseChatFragment {

    private LinearLayout messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // A missing arguments bundle or key leaves toChatUsername null, so no conversation is made
        // and the title stays empty.
        String toChatUsername = getArguments() == null ? null : getArguments().getString("userId");
        if (toChatUsername != null) {
            EMClient.getInstance().chatManager().getConversation(toChatUsername, true);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(toChatUsername);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);

        ScrollView scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setGravity(Gravity.END);
        scrollView.addView(messageList);
        // Height 0 with weight 1 lets the scroll area take all the height that the title and the
        // button row leave.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actions = new LinearLayout(context);
        addAction(actions, "拍照", Manifest.permission.CAMERA, 100);
        addAction(actions, "图片", Manifest.permission.READ_EXTERNAL_STORAGE, 101);
        addAction(actions, "相册", Manifest.permission.READ_EXTERNAL_STORAGE, 200);
        root.addView(actions);
        return root;
    }

    private void addAction(LinearLayout actions, String text, String permission, int requestCode) {
        Button button = new Button(actions.getContext());
        button.setText(text);
        // The click only requests the permission. Because the activity is passed in, the
        // permission result goes to the activity, not to this fragment.
        button.setOnClickListener(v -> ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, requestCode));
        // Width 0 with weight 1 gives the three buttons equal widths.
        actions.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an intent, adds nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // An image is made only for a camera result with a Bitmap in the "data" extra, or for a
        // local result with a uri. Any other combination returns before a view is added.
        if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_CODE_LOCAL && data.getData() != null) {
            // Glide loads the uri asynchronously and is tied to this fragment, so the view is
            // added before its picture arrives.
            Glide.with(this).load(data.getData()).into(imageView);
        } else {
            return;
        }
        // Each image is 400 pixels wide. setAdjustViewBounds sets its height from the picture's
        // aspect ratio, and the column's END gravity puts it at the right.
        messageList.addView(imageView, new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
