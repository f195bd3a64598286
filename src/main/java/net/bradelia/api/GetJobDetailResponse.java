/*
 * Data holder for one job's detail reply. Its public fields gather Q&A lists, boss and job base
 * info, company brand, competition, match, headhunter, related-job and relationship blocks, plus a
 * securityId. Each field is an object or list type defined elsewhere, and this class adds no
 * logic, so readers must null-check any block the server left out. The same type is reached
 * directly through GetJobDetailRequest and, in a batch, through
 * GetJobDetailBatchResponse.jobDetailResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.HunterQaBean;

import java.util.List;

import net.bradelia.api.bean.QuestionAnswerInfoBean;
import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.ServerJobAppendixInfoBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBossCommonBizInfoBean;
import net.bradelia.api.bean.job.ServerBossRelationshipInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;
import net.bradelia.api.bean.job.ServerGeekCallInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;
import net.bradelia.api.bean.job.ServerJobMatchInfoBean;
import net.bradelia.api.bean.job.ServerOneKeySendResumeInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobInfoBean;
import net.bradelia.api.bean.user.Answer;
import net.bradelia.base.HttpResponse;

public class GetJobDetailResponse extends HttpResponse {

    /**
     * Pinned serialVersionUID for Java serialization. Altering it stops instances written with the
     * old value from being read back.
     */
    private static final long serialVersionUID = -6576687096707488149L;

    /**
     * Three parallel Q&A lists with different element types: Answer, ServerBossQaBean and
     * HunterQaBean. They can each be null independently.
     */
    public List<Answer> questionAnswerList;
    public List<ServerBossQaBean> bossJobAnswerDetail;
    public List<HunterQaBean> hunterJobAnswerDetail;
    public QuestionAnswerInfoBean questionAnswerInfo;
    public String questionAnswerH5Jump;
    public ServerGeekHomeAddressInfoBean geekHomeAddressInfo;
    public ServerJobAppendixInfoBean appendixInfo;
    public ServerGeekCallInfoBean geekInfoRightInfo;
    public ServerBrandComInfoBean brandComInfo;
    public ServerCompetitiveInfoBean competitiveInfo;
    public ServerJobMatchInfoBean matchInfo;
    public ServerJobHeadHunterInfoBean headhunterInfo;
    public ServerOneKeySendResumeInfoBean oneKeyResumeInfo;
    public ServerRelatedJobInfoBean relatedJobInfo;
    public ServerBossBaseInfoBean bossBaseInfo;
    public ServerBossRelationshipInfoBean relationInfo;
    public ServerBossCommonBizInfoBean bossCommonBizInfo;
    public ServerJobBaseInfoBean jobBaseInfo;
    /**
     * The reply's own securityId string, separate from the one sent in GetJobDetailRequest.
     */
    public String securityId;
    /**
     * 使用的道具类型
     */
    @Deprecated
    public int usingItemType;
}
