/*
 * Data holder for the job detail reply: the job bean plus side beans for competition, rejection
 * and revision suggestions, headhunter, traits, head info and no-match data, along with flat
 * counters, share links and status flags. It has no methods, so every field is read directly;
 * object fields stay null and numbers 0 when they are not assigned.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCompetitionBean;
import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobHunterBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerJobTraitBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;
import net.bradelia.api.bean.job.ServerBossJobQABean;
import net.bradelia.api.bean.job.ServerJobNoMatchInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * Description：BOSS职位详情响应
 */

public class JobDetailResponse extends HttpResponse {

    /**
     * Fixes the Java serialization version, so instances serialized earlier still read back after
     * fields are added.
     */
    private static final long serialVersionUID = -5105095252650640918L;
    public long usedId;
    public ServerJobBean job;
    public ServerCompetitionBean competitiveInfo;
    public ServerJobRejectSuggestBean jobRejectSuggest;
    public ServerReviseJobSuggestionBean reviseJobSuggestion;
    public ServerJobHunterBean jobHeadhunter;
    @Deprecated
    public ServerBossJobQABean jobQuestion;

    public ServerJobTraitBean jobTrait;

    public boolean blueCollar;
    /**
     * 支付状态：
     * 即支付成功/已激活—0、支付失败—1、支付中—2、未支付—3
     */
    public int hotPayStatus;
    /**
     * 是否已经被收藏
     */
    public boolean interest;

    /* 自己是否之前投递过该职位 */
    public boolean resumeSend;

    // 对应用户身份操作结果
    public String callGeekText;
    public String openPhoneExchangeTipsText; // 联系方式弹窗底部title

    /**
     * Plain int counters; 0 is both the default and a real count, so a missing value cannot be
     * told apart from zero.
     */
    public int viewCount;
    public int favourCount;
    public int contactCount;
    public String staticMapUrl;
    public String shareImgUrl;
    public String wapShareUrl;
    public String miniPath;//小程序
    public String jobShareText;
    public String notice;
    public ServerJobHeadInfoBean headInfo;
    public int redAmount;
    public int oneKeyType;
    // 随心聊免费
    public boolean phoneExchangeFree;
    public long geekExpect;
    public String privilegeUrl;
    public String payRejectJobTip;
    public ServerJobNoMatchInfoBean noMatch;
}
