/*
 * Barrage page reply like BossBarrageListResponse, plus a totalCount of all records.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.BarrageBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GeekBarrageListResponse extends HttpResponse {
    public List<BarrageBean> records;
    public int totalCount;
    public boolean hasMore;
}
