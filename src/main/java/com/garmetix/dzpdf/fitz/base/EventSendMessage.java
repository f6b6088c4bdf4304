/*
 * Lists app-wide change events for handlers such as BaseActivity.onEventChange. Each has an order
 * number from 0 to 11 in declaration order, a readable description, and a followData payload that
 * starts null. The setters change the shared constant, so a payload set by one sender remains
 * visible to every later reader until it is replaced.
 */
package com.garmetix.dzpdf.fitz.base;

public enum EventSendMessage {

    MAIN_CHANGE(0, "主页数据发生改变", null),
    DOCUMENT_CHANGE(1, "我的文档数据改变", null),
    CONTRACT_UPDATE(2, "上传用户文档", null),
    ORDER_NEW(3, "用户订单更新", null),
    CONTACT_NEW(4, "添加了新的联系人", null),
    PAY_SUCCESS(5, "支付宝付款成功", null),
    USER_CHANGE(6, "用户修改了头像等用户数据改变", null),
    USER_CONFIRM(7, "用户的认证信息发生了改变", null),
    CONTACT_DELETE(8, "用户删除联系人", null),
    DRAFTS_UPDATE(9, "将文档保存到草稿箱", null),
    CONTRACT_DELETE(10, "删除文档", null),

    AUTH_CHANGE(11, "授权列表变化", null);

    private int order;
    private Object followData; // 回传数据
    private String description; // 回传描述

    /**
     * The second argument becomes the description and the third becomes followData.
     */
    EventSendMessage(int order, String describe, Object followData) {
        this.order = order;
        this.followData = followData;
        description = describe;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getFollowData() {
        return followData;
    }

    public void setFollowData(Object followData) {
        this.followData = followData;
    }
}
