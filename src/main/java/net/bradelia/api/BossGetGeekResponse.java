/*
 * Holds a batch of ServerGeekCardBean cards with a hasMore flag, plus the vUrl string and the
 * vipInfo, interestedVipInfo and itemCard beans; BossGetGeekTagRequest uses it as its reply type.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerF2InterestVipInfoBean;
import net.bradelia.api.bean.ServerF2VipInfoBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

public class BossGetGeekResponse extends HttpResponse {
    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible when its fields
     * change.
     */
    private static final long serialVersionUID = 3583795749761629070L;
    public boolean hasMore;
    public String vUrl;
    public List<ServerGeekCardBean> cardList;
    public ServerF2VipInfoBean vipInfo;
    public ServerF2InterestVipInfoBean interestedVipInfo;
    public ServerF2EntryCardBean itemCard;

}
