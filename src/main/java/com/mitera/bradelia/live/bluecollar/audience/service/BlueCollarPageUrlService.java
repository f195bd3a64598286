/*
 * Router function that opens the blue-collar recruit page for a given entry source and always
 * returns null.
 */
package com.mitera.bradelia.live.bluecollar.audience.service;

import android.content.Context;

import com.mitera.bradelia.live.export.LiveRouter;
import com.sankuai.waimai.router.function.BiFunction;

/**
 * 蓝领直播入口（Router 方法 bluecollar_service_get_page_url）：按入口来源打开蓝领直播招聘页。
 * pageType：0 公司列表卡片，1 聊天列表，2 直播结束页
 */
public class BlueCollarPageUrlService implements BiFunction<Context, Integer, Void> {

    @Override
    public Void call(Context context, Integer pageType) {
        // A null pageType falls back to 0.
        LiveRouter.openBlueLiveRecruit(context, pageType == null ? 0 : pageType);
        return null;
    }
}
