/*
 * Response with an int status and a ServerF2JobTopBannerBean banner, null until assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.HttpResponse;

public class ItemFreeExperienceConfirmUseResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
    public ServerF2JobTopBannerBean banner;
}
