/* Stand-in for ShareSDK's WeChat support (cn.sharesdk.wechat), not rebuilt here: a message from WeChat. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
