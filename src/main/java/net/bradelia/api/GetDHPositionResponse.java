/*
 * Reports hasJob and, separately, a job bean. JobBean extends ServerJobBean only to add a
 * businessName string.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.base.HttpResponse;

public class GetDHPositionResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasJob;
    public JobBean job;

    public static class JobBean extends ServerJobBean {
        private static final long serialVersionUID = 1L;

        public String businessName;
    }
}
