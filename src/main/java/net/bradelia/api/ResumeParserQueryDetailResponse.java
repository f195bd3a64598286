/*
 * Response carrying a detail type code and four section beans for work, project, education and
 * geek description, plus current and total counts.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSyncResumeEduBean;
import net.bradelia.api.bean.ServerSyncResumeGeekDescBean;
import net.bradelia.api.bean.ServerSyncResumeProjectBean;
import net.bradelia.api.bean.ServerSyncResumeWorkBean;
import net.bradelia.base.HttpResponse;

public class ResumeParserQueryDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int detailType;
    public ServerSyncResumeWorkBean workExp;
    public ServerSyncResumeProjectBean projExp;
    public ServerSyncResumeEduBean eduExp;
    public ServerSyncResumeGeekDescBean geekDesc;
    /**
     * Both int counters default to zero when unset.
     */
    public int totalNum;
    public int currentNum;
}
