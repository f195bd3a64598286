package net.bradelia.api;

import net.bradelia.api.bean.BlueJobSuggestCardBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class BlueJobSuggestRespone extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerBannerBean bannerInfo;
    public List<BlueJobSuggestCardBean> cardList;
    public boolean hasMore;
}
