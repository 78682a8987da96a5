/* Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here: the platform's name. */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
