// Stand-in for ShareSDK's WeChat messages (a service that can't be had): app data carried in a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
