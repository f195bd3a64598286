package com.mitera.bradelia.common.share;

import android.app.Activity;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;

/**
 * 分享与微信相关入口
 */
public class ShareHelper {

    /**
     * 打开微信通知设置页，from 为来源
     */
    public static void openWechatNotification(Activity activity, int from) {
        AnalyticsTracker.create().setAction("open-wechat-notification").putInt("p", from).send();
        WechatGuideSettingsActivity.start(activity);
    }

    /**
     * 通过微信打开小程序，没有微信客户端时提示
     */
    public static void openMiniProgram(Activity activity, String originId, String path) {
        MiniProgramHelper.open(activity, originId, path, true);
    }
}
