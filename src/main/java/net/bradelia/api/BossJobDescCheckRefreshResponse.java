/*
 * Response holding a list of suggestions, each of type JobDescNlpResBean.SuggestionBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobDescNlpResBean;
import net.bradelia.api.bean.JobDescNlpResBean.SuggestionBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class BossJobDescCheckRefreshResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Uses the same nested bean type that JobDescNlpResBean defines.
     */
    public List<JobDescNlpResBean.SuggestionBean> suggestion;
}
