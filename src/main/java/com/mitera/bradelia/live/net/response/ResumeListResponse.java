/*
 * Paged reply of resume entries: total, totalPage and hasMore describe the paging, and content
 * holds one ResumeItemBean per entry.
 */
package com.mitera.bradelia.live.net.response;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class ResumeListResponse extends HttpResponse {

    private static final long serialVersionUID = 1L;

    public int total;
    public int totalPage;
    public boolean hasMore;
    public List<ResumeItemBean> content;

    /**
     * Static nested class, so Gson can build each entry without an outer ResumeListResponse
     * instance.
     */
    public static class ResumeItemBean {

        public long bossUserId;
        public long geekUserId;
        public String age;
        public String blueLiveExtraSecurityId;
        public String jobName;
        public int gender;
        public String salaryDesc;
        public String headerTiny;
        public String city;
        public String securityId;
        public String workYearDes;
        public String degreeDes;
        public String liveId;
        public long resumeId;
        public String name;
        public int source;
        public String genderDesc;
        public long id;
        public long jobId;
        public int status;
        public int deliverLable;
        /**
         * Declared int, so a JSON value outside the int range fails to parse.
         */
        public int recordId;
    }

}
