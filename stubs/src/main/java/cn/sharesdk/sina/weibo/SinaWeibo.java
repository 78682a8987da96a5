/* Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here: the platform's name. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
