/*
 * Response that carries a single ServerResumeBean in its resume field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.HttpResponse;

public class CancelAuthResumeResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerResumeBean resume;
}
