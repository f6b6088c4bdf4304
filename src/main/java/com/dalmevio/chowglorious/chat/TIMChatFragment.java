/*
 * Drives one chat conversation. It reads a ChatInfo and an optional community bean from its
 * arguments, fills in a missing chat name from the IM profile, sets up the chat layout and adds an
 * input action that picks a saved listing. When a community bean or a global current room is
 * present, it polls until the layout has loaded, then sends a custom card, follows with a question
 * text, and two seconds later stores an auto-reply and asks the server to send a welcome text. It
 * also draws custom messages as an action-backed location card or as a house or community card
 * whose tap opens a detail page. The isDestroy flag stops the delayed steps once the fragment is
 * destroyed.
 */
package com.dalmevio.chowglorious.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.util.GsonUtils;
import com.dorrovo.base.util.OkHttp3Callback;
import com.dorrovo.base.util.OkHttp3Utils;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.RoomFavoriteListActivity;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.bean.AutoReply;
import com.dalmevio.chowglorious.bean.CommunityDetailBean;
import com.dalmevio.chowglorious.bean.TimCustomMessageBean;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.RoomDataEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DepartmentUserUtil;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TIMChatFragment extends BaseFragment implements IOnCustomMessageDrawListener {
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private View mBaseView;
    /**
     * Present only when started through the three-argument starter; it switches the first card,
     * the question text, the welcome text and card taps to community mode.
     */
    private CommunityDetailBean mCommunityDetailBean;
    private Dialog roomDialog;
    String TAG = "TIMChatFragment";
    /**
     * Shared by all instances and keyed by the peer's IM id; each put replaces any auto-reply
     * stored earlier for that peer.
     */
    public static HashMap<String, AutoReply> msgHash = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The activity passes its whole extras bundle as arguments, so both keys come from the
        // starter's intent.
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        mCommunityDetailBean = (CommunityDetailBean) bundle.getSerializable("chat_communitydetailbean");
        // Without chat info no view is inflated and initView never runs.
        if (mChatInfo == null) {
            return null;
        }

        if (TextUtils.isEmpty(mChatInfo.getChatName())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(mChatInfo.getId());
            // Looks up the peer's profile asynchronously; the callback uses mChatLayout, so it
            // relies on initView below having assigned it first.
            TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMUserProfile> list) {
                    for (TIMUserProfile item : list) {
                        Log.e(TAG, "identifier: " + item.getIdentifier() + " nickName: " + item.getNickName() + " allow: " + item.getAllowType());
                        // Example: identifier u1 with an empty nickname takes its name from
                        // DepartmentUserUtil.getUserName("u1"); a non-empty nickname is used as
                        // is.
                        if (TextUtils.isEmpty(item.getNickName())) {
                            String name = item.getIdentifier();
                            mChatInfo.setChatName(DepartmentUserUtil.getUserName(name));
                        } else {
                            mChatInfo.setChatName(item.getNickName());
                        }
                        mChatLayout.setChatInfo(mChatInfo);
                    }
                }
            });
        }
        mBaseView = inflater.inflate(R.layout.tim_chat_fragment, container, false);
        initView();
        return mBaseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the chat in the layout, then sets isDestroy, which the pending Handler callbacks
        // check before touching the layout.
        mChatLayout.exitChat();
        isDestroy = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2002 is the request code of the room action in setCustomInputMenu; a picked listing is
        // sent with isInit false, so no welcome step follows.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            RoomDataEntity entity = (RoomDataEntity) data.getSerializableExtra("data");
            sendRoomToChat(entity, false);
        }
    }

    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();

        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(v -> getActivity().finish());
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            mTitleBar.setOnRightClickListener(v -> {
            });
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo || messageInfo.getTIMMessage() == null) {
                    return;
                }
            }
        });
        setCustomInputMenu();

        setRoomData();

        //设置聊天会话未读消息已读
        TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId())
                .setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });

    }

    /**
     * Adds a room entry to the input's more panel that opens the favorites list for a result, and
     * registers this fragment to draw custom messages in onDraw.
     */
    private void setCustomInputMenu() {
        InputMoreActionUnit actionUnit = new InputMoreActionUnit();
        actionUnit.setIconResId(R.drawable.ic_more_room);
        actionUnit.setTitleId(R.string.ease_more_room);
        actionUnit.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RoomFavoriteListActivity.class);
            startActivityForResult(intent, 2002);
        });
        mChatLayout.getInputLayout().addAction(actionUnit);

        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(this);
    }

    private void setRoomData() {
        // Both branches start the same poll; sendRoomToChat then prefers the community bean and
        // otherwise sends the global current room.
        if (mCommunityDetailBean != null) {
            delaySendText();
        } else if (Global.CURRENT_DETAIL_ROOM_DATA != null) {
            delaySendText();
        }
    }

    private void delaySendText() {
        // Checks once per second and reposts itself until the layout reports isInitData; isDestroy
        // ends the loop early.
        new Handler().postDelayed(() -> {
            if (isDestroy) return;
            if (mChatLayout.isInitData) {
                sendRoomToChat(Global.CURRENT_DETAIL_ROOM_DATA, true);
            } else {
                delaySendText();
            }
        }, 1000);
    }

    private void sendRoomToChat(RoomDataEntity entity, boolean isInit) {
        // Cards go only to one-to-one chats; in a group chat nothing is sent, so the question and
        // welcome steps never run.
        if (mChatInfo.getType() != TIMConversationType.C2C) {
            return;
        }
        TimCustomMessageBean timCustomMessageBean = new TimCustomMessageBean();

        // The community card is used only for the automatic send; a listing picked from favorites
        // always takes the house branch, even in a community chat.
        if (mCommunityDetailBean != null && isInit) {//小区
            timCustomMessageBean.setTitle(mCommunityDetailBean.getData().getName());
            timCustomMessageBean.setIcon(mCommunityDetailBean.getData().getIcon());
            timCustomMessageBean.setRent_house_number(mCommunityDetailBean.getData().getRent_house_number());
            timCustomMessageBean.setSale_house_number(mCommunityDetailBean.getData().getSale_house_number());
            timCustomMessageBean.setIm_user(mCommunityDetailBean.getData().getIm());
            // The address joins district and second district with a slash, e.g. A and B give
            // "A/B".
            timCustomMessageBean.setAdress(mCommunityDetailBean.getData().getDistrict() + "/" + mCommunityDetailBean.getData().getSecond_district());
            timCustomMessageBean.setCommunity(1);
            timCustomMessageBean.setAvg_price(mCommunityDetailBean.getData().getAvg_price());

            String communityId = mCommunityDetailBean.getData().getId();
            // If parsing this text throws, the catch only logs, so the click type, uri and
            // uri_param below stay unset on the sent card.
            String json = "{\"city\"=" + Global.City + ",\"community_id\" : " + communityId + "}";
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
                if (jsonObj.has("community_id")) {
                    timCustomMessageBean.getClick().getUri_param().setCommunity_id(jsonObj.getString("community_id"));
                }
                if (jsonObj.has("city")) {
                    timCustomMessageBean.getClick().getUri_param().setCity(jsonObj.getString("city"));
                }
                timCustomMessageBean.getClick().setType("comDetail");
                timCustomMessageBean.getClick().setUri("");
                TimCustomMessageBean.ActionClick.UriParamData uriParamData = new TimCustomMessageBean.ActionClick.UriParamData();
                uriParamData.setCity(Global.City);
                uriParamData.setCommunity_id(communityId);
                // Replaces the uri_param filled from the parsed JSON with one built straight from
                // Global.City and communityId, so those values end up on the card.
                timCustomMessageBean.getClick().setUri_param(uriParamData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {//房源
            timCustomMessageBean.setTitle(entity.getTitle());
            timCustomMessageBean.setIcon(entity.getIcon());
            // uri_param is a JSON string such as {"id":"12","type":"newhouse"}; id and type are
            // copied when present, and a parse failure leaves both unset.
            String param = entity.getClick().getUri_param();
            try {
                JSONObject jsonObject = new JSONObject(param);
                if (jsonObject.has("id")) {
                    timCustomMessageBean.getClick().getUri_param().setId(jsonObject.getString("id"));
                }
                if (jsonObject.has("type")) {
                    timCustomMessageBean.getClick().getUri_param().setType(jsonObject.getString("type"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Type newhouse shows entity.getPrice() and links to the new-house detail; any other
            // or missing type shows getTotal() and links to the general house detail.
            if (TextUtils.equals("newhouse", timCustomMessageBean.getClick().getUri_param().getType())) {//新房
                timCustomMessageBean.setTotal(entity.getPrice());
                timCustomMessageBean.getClick().setUri("/Newhouse/ViewNewhouseDetail");
            } else {//非新房
                timCustomMessageBean.setTotal(entity.getTotal());//表示着价格
                timCustomMessageBean.getClick().setUri("/house/ViewHouseDetail");
            }
            timCustomMessageBean.getClick().setType("detail");

            timCustomMessageBean.setContent(entity.getContent());
        }

        // The bean is serialized with Gson into the custom message data, which onDraw later parses
        // back with fastjson.
        String data = GsonUtils.instance().toJson(timCustomMessageBean);
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(data);
        // Both callbacks switch to the UI thread before touching views; the question text is sent
        // only after the card is sent.
        mChatLayout.getChatManager().sendMessage(messageInfo, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                BackgroundTasks.getInstance().runOnUiThread(() -> {
                    mChatLayout.scrollToEnd();
                    sendRoomQuestion(isInit);
                });
            }

            @Override
            public void onError(String module, int code, String desc) {
                BackgroundTasks.getInstance().runOnUiThread(() -> ToastUtil.toastShortMessage(desc));
            }
        });

    }

    /**
     * Set in onDestroy and read by the delayed runnables in delaySendText and sendRoomQuestion, so
     * they stop once the fragment is gone.
     */
    private boolean isDestroy;

    private void sendRoomQuestion(boolean isInit) {
        MessageInfo messageInfo;
        // The question text depends only on whether a community bean exists, not on which card was
        // just sent.
        if (mCommunityDetailBean != null) {
            messageInfo = MessageInfoUtil.buildTextMessage("你好，我想咨询一下" + mCommunityDetailBean.getData().getName() + "小区");
        } else {
            messageInfo = MessageInfoUtil.buildTextMessage(getResources().getString(R.string.tim_chat_send_room_hint));
        }
        mChatLayout.getChatManager().sendMessage(messageInfo, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                BackgroundTasks.getInstance().runOnUiThread(() -> {
                    mChatLayout.scrollToEnd();
                    // Only the automatic flow schedules the welcome step, two seconds after the
                    // question; isDestroy is checked when the delay ends.
                    if (!isInit) return;
                    new Handler().postDelayed(() -> {
                        if (!isDestroy) {
                            addWelcomeText();
                        }
                    }, 2000);
                });
            }

            @Override
            public void onError(String module, int code, String desc) {
            }
        });
    }

    private void addWelcomeText() {
        /*
         * 存储自动回复消息
         * */
        String autoRes = "抱歉，我现在在忙其他事，稍后给您回复！您可以致电与我联系：" + mChatInfo.getTel();
        // The AutoReply records the peer id, the current time, the busy text with the peer's phone
        // appended, and the logged-in user.
        AutoReply item = new AutoReply();
        item.setIm(mChatInfo.getId());
        item.setCurrTime(System.currentTimeMillis());
        item.setContent(autoRes);
        item.setLoginUser(TIMManager.getInstance().getLoginUser());

        String content = null;
        // The auto-reply is stored for every community chat; other chats store it only when the
        // peer is marked as sale.
        if (mCommunityDetailBean != null) {

            if (mCommunityDetailBean.getData().isCommunityManager()) {
                content = "您好！我是" + mCommunityDetailBean.getData().getName() + "小区专属管家，很高兴为您服务~";
            } else {
                content = "您好！很高兴为您服务~";
            }
            msgHash.put(mChatInfo.getId(), item);
        } else {
            content = getResources().getString(R.string.tim_chat_welcome_hint);
            if (mChatInfo.isSale()) {
                msgHash.put(mChatInfo.getId(), item);
            }

        }
        // Sends the peer id as from_target, the logged-in user as target and the welcome text as
        // content, as GET parameters; a success response is ignored, and a failure shows a toast.
        Map<String, String> params = new HashMap<String, String>();
        params.put("from_target", mChatInfo.getId());
        params.put("target", TIMManager.getInstance().getLoginUser());
        params.put("content", content);
        UrlManager urlManager = new UrlManager(getActivity());
        OkHttp3Utils.INSTANCE.httpGet(urlManager.getSendTxtByEach(), params, new OkHttp3Callback<BaseBean>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                ToastUtils.showToast("系统繁忙！");
            }

            @Override
            public void onSuccess(BaseBean bean) {
            }
        });

    }


    @Override
    public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
        // Only messages whose first element is custom are drawn; any other message returns without
        // adding a view.
        if (!(messageInfo.getTIMMessage().getElement(0) instanceof TIMCustomElem)) {
            return;
        }
        TIMCustomElem elem = (TIMCustomElem) messageInfo.getTIMMessage().getElement(0);
        Log.e("测试", "===========" + new String(elem.getExt()));
        TimCustomMessageBean bean = null;
        JSONObject actObj = null;
        try {

            // With an "action" object the data becomes a location card; without one, fastjson
            // parses it into a TimCustomMessageBean. Any parse error is swallowed and leaves both
            // null, so nothing is drawn.
            String json = new String(elem.getData());
            JSONObject jsonObject = new JSONObject(json);
            JSONObject action = jsonObject.optJSONObject("action");
            actObj = action;
            if (action == null)
                bean = JSON.parseObject(json, TimCustomMessageBean.class);
        } catch (Exception e) {
        }


        if (actObj != null) {
            String title = null;
            try {
                // A missing title throws, the catch only logs and no view is added; the method
                // returns below either way.
                title = actObj.getString("title");
                View mMessageView = LayoutInflater.from(getActivity()).inflate(R.layout.include_tim_chat_custom_location, null, false);
                TextView titleText = mMessageView.findViewById(R.id.tv_title_new_room);
                titleText.setText(title);
                JSONObject finalActObj = actObj;
                // The tap goes through the static MessageTextHolder.cb that TIMChatActivity
                // installs, passing the raw action object.
                mMessageView.setOnClickListener(v -> MessageTextHolder.cb.action(finalActObj));
                parent.addMessageContentView(mMessageView);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return;

        }
        if (bean == null) return;

        View mMessageView = LayoutInflater.from(getActivity()).inflate(R.layout.include_tim_chat_custom_message, null, false);
        ImageView iconView = mMessageView.findViewById(R.id.iv_icon_new_room);
        TextView contentView = mMessageView.findViewById(R.id.tv_content_new_room);
        TextView titleText = mMessageView.findViewById(R.id.tv_title_new_room);
        TextView moneyText = mMessageView.findViewById(R.id.tv_money_new_room);
        ImageView iv_icon = mMessageView.findViewById(R.id.iv_icon);
        TextView tv_new_room_title = mMessageView.findViewById(R.id.tv_new_room_title);
        TextView tv_new_room_adress = mMessageView.findViewById(R.id.tv_new_room_adress);
        TextView tv_sale_house = mMessageView.findViewById(R.id.tv_sale_house);
        TextView tv_rent_house = mMessageView.findViewById(R.id.tv_rent_house);
        TextView tv_age_price = mMessageView.findViewById(R.id.tv_age_price);
        View mConstraintLayout = mMessageView.findViewById(R.id.mConstraintLayout);
        View include_tim_chat_custom_message_layout = mMessageView.findViewById(R.id.include_tim_chat_custom_message_layout);
        String roomId = bean.getClick().getUri_param().getId();
        String roomType = bean.getClick().getUri_param().getType();
        // community == 1 shows the community block and hides the house block; any other value
        // fills the house block.
        if (bean.getCommunity() == 1) {
            mConstraintLayout.setVisibility(View.VISIBLE);
            include_tim_chat_custom_message_layout.setVisibility(View.GONE);
            tv_new_room_title.setText(bean.getTitle());
            tv_new_room_adress.setText(bean.getAdress());
            tv_sale_house.setText("在售" + bean.getSale_house_number() + "套");
            tv_rent_house.setText("在租" + bean.getRent_house_number() + "套");
            tv_age_price.setText("参考均价：" + bean.getAvg_price() + "元/㎡");
            Glide.with(getActivity()).load(bean.getIcon()).into(iv_icon);
        } else {
            titleText.setText(bean.getTitle());
            // When uri_param has no id, both id and type are taken from click.param instead.
            if (TextUtils.isEmpty(roomId)) {
                roomId = bean.getClick().getParam().getId();
                roomType = bean.getClick().getParam().getType();
            }

            // Both cases show total; only non-newhouse cards show and fill the content line.
            if (TextUtils.equals(roomType, "newhouse")) {
                moneyText.setText(bean.getTotal());
                contentView.setVisibility(View.GONE);
            } else {
                moneyText.setText(bean.getTotal());
                contentView.setText(bean.getContent());
                contentView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getIcon())) {
                Glide.with(getActivity()).load(bean.getIcon()).into(iconView);
            }
        }

        TimCustomMessageBean finalBean = bean;
        String finalRoomId = roomId;
        String finalRoomType = roomType;
        mMessageView.setOnClickListener(v -> {
            ActionEntity entity = new ActionEntity();
            if (finalBean.getCommunity() == 1) {
                entity.setType("comDetail");
                String communityId = null;
                // In a community chat the current bean's id is used; otherwise the id stored in
                // the card is used.
                if (mCommunityDetailBean == null) {
                    communityId = finalBean.getClick().getUri_param().getCommunity_id();
                } else {
                    communityId = mCommunityDetailBean.getData().getId();
                }
                // Rebuilds the same city and community_id text that sendRoomToChat parses, using
                // the current Global.City rather than the city stored on the card.
                entity.setUri_param("{\"city\"=" + Global.City + ",\"community_id\" : " + communityId + "}");
            } else {
                entity.setType("detail");
                if (TextUtils.equals(finalRoomType, "newhouse")) {
                    entity.setUri("/Newhouse/ViewNewhouseDetail");
                } else {
                    entity.setUri("/house/ViewHouseDetail");
                }
                // Example: id 12 and type second give {"id":"12","type":"second"}.
                entity.setUri_param("{\"id\":\"" + finalRoomId + "\",\"type\":\"" + finalRoomType + "\"}");
            }
            ActionUtil click = new ActionUtil(getActivity(), entity);
            click.ActionClick();
        });
        parent.addMessageContentView(mMessageView);
    }
}
