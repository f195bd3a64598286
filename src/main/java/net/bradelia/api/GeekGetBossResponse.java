/*
 * Holds the boss-list reply: job cards, top-bar display data, job keywords, a more-pages flag and
 * an entry card.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerF2EntryCardBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerKeyWordBean;
import net.bradelia.base.HttpResponse;

/**
 * @des boss列表返回
 */
public class GeekGetBossResponse extends HttpResponse {
    private static final long serialVersionUID = 5543187515104227342L;
    public List<ServerJobCardBean> cardList;
    //是否 显示顶部红黄字
    public boolean showTopBar4Resume;
    public String resumeRefreshUrl;
    //顶部文字
    public String vipTopBarDesc;
    public List<ServerKeyWordBean> jobKeyWordList;
    /**
     * Tells callers whether another page can be asked for.
     */
    public boolean hasMore;
    public ServerF2EntryCardBean itemCard;
}
