/*
 * Response that wraps a single JobDescNlpResBean in the jobDescNlpRes field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobDescNlpResBean;
import net.bradelia.base.HttpResponse;

public class BossJobDescCheckResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public JobDescNlpResBean jobDescNlpRes;
}
