/* Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here: the platform's name. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
