package net.bradelia.api;

import net.bradelia.api.bean.ServerCheckUserInfoBean;
import net.bradelia.base.HttpResponse;

public class BossCheckUserInfoByTagResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerCheckUserInfoBean info;
}
