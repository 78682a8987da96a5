/* Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here: the platform's name. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
