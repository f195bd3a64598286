/*
 * Brand response whose brands list feeds the brand picker; entries whose checked flag is set are
 * treated as selected once the picker receives them.
 */
package com.mitera.bradelia.module.hunter2b.net.response;

import java.util.List;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;

import net.bradelia.base.HttpResponse;

public class H2BProxyCompanyBrandSelectResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<Hunter2bBrandItemBean> brands;
}
