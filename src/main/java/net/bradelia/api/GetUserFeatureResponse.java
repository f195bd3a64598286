/*
 * Collects per-user feature switches and style numbers as ints, plus one advanced search entry
 * bean; none of the values is interpreted in this class, so their meaning lives in the code that
 * reads them.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerAdvanceSearchEntryBean;
import net.bradelia.base.HttpResponse;

public class GetUserFeatureResponse extends HttpResponse {
    private static final long serialVersionUID = 6477984445155739875L;
    public int advanceSearchStyle;
    public int hasNextGeekButton;
    public int bossSearchGray;
    public int exchangeResume4DzGray;
    public int f2RecentCallEntryGray;//近期打招呼入口灰度
    public int directCallSettingGray;
    public ServerAdvanceSearchEntryBean advanceSearchEntry;
    public int newJobUpdateResultPage;
    public int geekF2FriendListStyle;
    public int recentContactGray;
    public int bossViewedGeekStyle;
    /**
     * A minimum length, not a flag like its neighbours.
     */
    public int postJobMinDescLen;
    public int roomNumberNeedCheck;
    public int advanceSearchNewParam;
    public int useNewChatPath;
    public int exchange4DzGray;
    public int roomNumberTips;
}
