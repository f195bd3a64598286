/*
 * Holds one page of live comments and whether more pages follow; loadComments in
 * GetLiveRoomViewModel reads both fields.
 */
package com.mitera.bradelia.live.get.net;

import com.mitera.bradelia.live.net.bean.BarrageBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GetCommentListResponse extends HttpResponse {

    public List<BarrageBean> data;
    public boolean hasMore;
}
