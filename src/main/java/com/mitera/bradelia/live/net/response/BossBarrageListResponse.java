/*
 * Barrage page reply: records holds BarrageBean entries and hasMore flags whether more follow.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.BarrageBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class BossBarrageListResponse extends HttpResponse {
    public List<BarrageBean> records;
    public boolean hasMore;
}
