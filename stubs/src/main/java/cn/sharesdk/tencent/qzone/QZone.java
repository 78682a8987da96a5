/* Stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here: the platform's name. */
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
