/*
 * Nests the job list one level down. result holds a PassedJobsResult whose jobs field is the list
 * of PassedJobInfoBean, so callers read result.jobs after checking result for null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.PassedJobInfoBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetPassedJobsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public PassedJobsResult result;

    public static class PassedJobsResult extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public List<PassedJobInfoBean> jobs;
    }
}
