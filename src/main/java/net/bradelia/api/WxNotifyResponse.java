/*
 * Response that carries one WxNotifyBean in wxNotifySetting, on top of the HttpResponse fields.
 */
package net.bradelia.api;

import net.bradelia.api.bean.WxNotifyBean;
import net.bradelia.base.HttpResponse;

public class WxNotifyResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public WxNotifyBean wxNotifySetting;
}
