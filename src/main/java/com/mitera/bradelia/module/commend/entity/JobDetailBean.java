/*
 * Serializable detail of a job as its own boss views it, filled in one pass from the job detail
 * response. parseFromServer copies most fields straight across. It also converts the job into a
 * JobBean and decodes the share text from a JSON string.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.lordera.util.GsonUtils;

import java.io.Serializable;

import net.bradelia.api.JobDetailResponse;
import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerJobTraitBean;
import net.bradelia.api.bean.ServerShareTextBean;

/**
 * Boss查看自己职位时的职位详情
 */
public class JobDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public JobBean job;
    public ServerJobHeadInfoBean jobHeadInfoBean;
    public ServerJobTraitBean jobTrait;
    public ServerJobRejectSuggestBean jobRejectSuggest;
    public ShareTextBean jobShareText;
    public String wapShareUrl;
    public String staticMapUrl;
    // 联系方式弹窗底部title
    public String openPhoneExchangeTipsText;
    public int viewCount;
    public int favourCount;
    public int contactCount;

    /**
     * zpboss/app/job/detail 的答复
     */
    public void parseFromServer(JobDetailResponse response) {
        if (response == null) {
            return;
        }
        // If the response has no job, a job from an earlier parse is kept.
        if (response.job != null) {
            job = new JobBean();
            job.parseFromServer(response.job);
        }
        jobHeadInfoBean = response.headInfo;
        jobTrait = response.jobTrait;
        jobRejectSuggest = response.jobRejectSuggest;
        wapShareUrl = response.wapShareUrl;
        staticMapUrl = response.staticMapUrl;
        openPhoneExchangeTipsText = response.openPhoneExchangeTipsText;
        viewCount = response.viewCount;
        favourCount = response.favourCount;
        contactCount = response.contactCount;
        // The share text arrives as a JSON string, which Gson decodes into ServerShareTextBean
        // before conversion. Any decoding failure clears the field. A null result, such as from a
        // null string, leaves the earlier value in place.
        try {
            ServerShareTextBean share = GsonUtils.getGson().fromJson(response.jobShareText, ServerShareTextBean.class);
            if (share != null) {
                jobShareText = new ShareTextBean();
                jobShareText.parse(share);
            }
        } catch (Exception ignored) {
            jobShareText = null;
        }
    }
}
