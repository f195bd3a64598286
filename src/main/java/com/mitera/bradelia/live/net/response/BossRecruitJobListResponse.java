/*
 * Reply carrying a records list of JobInfoBean entries.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.JobInfoBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class BossRecruitJobListResponse extends HttpResponse {
    /**
     * Fixed version, so Java serialization doesn't compute one.
     */
    private static final long serialVersionUID = 1640068770580207349L;

    public List<JobInfoBean> records;

}
