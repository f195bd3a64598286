/*
 * Holds the list of gifts returned for a live room.
 */
package com.mitera.bradelia.live.get.net;

import com.mitera.bradelia.live.net.bean.GiftBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GetGiftListResponse extends HttpResponse {

    public List<GiftBean> giftList;
}
