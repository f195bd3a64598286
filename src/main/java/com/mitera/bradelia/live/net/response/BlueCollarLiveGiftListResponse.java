/*
 * Reply of the gift-list request, carrying the gifts as a list of GiftBean.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class BlueCollarLiveGiftListResponse extends HttpResponse {

    public List<GiftBean> giftList;
}
