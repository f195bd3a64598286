/*
 * Reply holding giftList, the GiftBean entries Gson reads from the body.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.GiftBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GeekLiveGiftListResponse extends HttpResponse {
    public List<GiftBean> giftList;
}
