/*
 * Update response that carries the saved proxy company back in proxyCom.
 */
package com.mitera.bradelia.module.hunter2b.net.response;

import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;

import net.bradelia.base.HttpResponse;

public class H2BProxyCompanyUpdateResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ProxyCompanyBean proxyCom;
}
