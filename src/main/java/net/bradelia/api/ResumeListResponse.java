/*
 * Holds the reply to ResumeListRequest: regular resumes as ServerResumeBean entries, video resumes
 * as the nested VideoResume type, a tip string and flags for annex type and video resume support.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.HttpResponse;

public class ResumeListResponse extends HttpResponse {

    private static final long serialVersionUID = -5452124120042511989L;

    public List<ServerResumeBean> resumeList;

    public List<VideoResume> videoResumeList;

    public String noSendTip;

    public boolean supportAnnexType;

    //是否支持视频简历
    public boolean supportVideoResume;

    /**
     * One video resume; status and authority are paired with the display strings statusDesc and
     * authorityDesc, and uploadTime is kept as a string.
     */
    public static class VideoResume extends BaseServerBean {

        private static final long serialVersionUID = 4559222657826419714L;

        public String resumeId;
        public String resumeName;
        public String coverUrl;
        public String openVideoUrl;
        public long resumeDuration;       //秒
        public int status;
        public int authority;
        public String statusDesc;
        public String authorityDesc;
        public String uploadTime;
    }
}
