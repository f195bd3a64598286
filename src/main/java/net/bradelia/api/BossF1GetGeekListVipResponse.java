/*
 * Holds one page of VIP-list geek cards and ads, with a hasMore flag, a card style, and start and
 * end times as longs.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

public class BossF1GetGeekListVipResponse extends HttpResponse {

    public List<ServerGeekCardBean> geekList;
    public List<ServerAdvertiseBean> listAdList;
    public boolean hasMore;
    public int cardStyle;
    public long startTime;
    public long endTime;
}
