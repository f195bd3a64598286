/*
 * Room list reply: Gson fills list with BlueLiveItemBean entries, and hasMore flags a further
 * page.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.bluecollar.order.bean.BlueLiveItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 功能：直播间列表返回json bean
 */
public class BlueLiveListResponse extends HttpResponse {
    public boolean hasMore;
    public List<BlueLiveItemBean> list;
}
