package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.lordera.util.GsonUtils;

import net.bradelia.api.JobDetailResponse;
import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerJobTraitBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;
import net.bradelia.api.bean.ServerShareTextBean;

/**
 * Boss 查看自己职位的详情（zpboss/app/job/detail）
 */
public class JobDetailBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public JobBean job;
    public ServerJobRejectSuggestBean jobRejectSuggest;
    public ServerReviseJobSuggestionBean reviseJobSuggestion;
    public ServerJobTraitBean jobTrait;
    public ServerJobHeadInfoBean jobHeadInfoBean;
    public ShareTextBean jobShareText;
    public String wapShareUrl;
    public String shareImgUrl;
    public String staticMapUrl;
    public String openPhoneExchangeTipsText;
    public String notice;
    public int viewCount;
    public int favourCount;
    public int contactCount;

    public void parseFromServer(JobDetailResponse response) {
        if (response == null) {
            return;
        }
        if (response.job != null) {
            job = new JobBean();
            job.parseFromServer(response.job);
        }
        jobRejectSuggest = response.jobRejectSuggest;
        reviseJobSuggestion = response.reviseJobSuggestion;
        jobTrait = response.jobTrait;
        jobHeadInfoBean = response.headInfo;
        wapShareUrl = response.wapShareUrl;
        shareImgUrl = response.shareImgUrl;
        staticMapUrl = response.staticMapUrl;
        openPhoneExchangeTipsText = response.openPhoneExchangeTipsText;
        notice = response.notice;
        viewCount = response.viewCount;
        favourCount = response.favourCount;
        contactCount = response.contactCount;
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
