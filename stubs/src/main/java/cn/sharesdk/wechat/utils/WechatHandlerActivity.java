/* Stand-in for ShareSDK's WeChat support (cn.sharesdk.wechat), not rebuilt here: the activity WeChat calls back, a plain Activity. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
