/*
 * List response holding the hunter's proxy companies in proxys and a list of LevelBean options in
 * proxyNames.
 */
package com.mitera.bradelia.module.hunter2b.net.response;

import java.util.List;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.base.HttpResponse;

public class H2BGetProxyCompanyListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ProxyCompanyBean> proxys;
    public List<LevelBean> proxyNames;
}
