/*
 * Suggestion response whose companys list holds one Hunter2BProxyComSuggestBean for each matched
 * company name.
 */
package com.mitera.bradelia.module.hunter2b.net.response;

import java.util.List;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2BProxyComSuggestBean;

import net.bradelia.base.HttpResponse;

public class H2BGetProxyComSuggestListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<Hunter2BProxyComSuggestBean> companys;
}
