// Stand-in for ShareSDK's WeChat messages (a service that can't be had): a message with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
