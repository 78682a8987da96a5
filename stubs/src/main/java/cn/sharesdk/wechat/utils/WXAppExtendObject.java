/* Stand-in for ShareSDK's WeChat support (cn.sharesdk.wechat), not rebuilt here: an app message's extra text. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
