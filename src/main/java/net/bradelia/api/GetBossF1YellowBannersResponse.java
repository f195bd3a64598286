/*
 * Wraps a single list of banner beans, and the list stays null until something assigns it.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBossF1YellowBannerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBossF1YellowBannersResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerBossF1YellowBannerBean> banners;
}
