/*
 * Holds the data of a geek detail reply as a flat set of public fields, one for each block of the
 * reply. The blocks are question info, block dialog and block page, open-job and similar-job
 * dialogs, advanced search info, a notice, job competitiveness, bubble info, live extra info,
 * common business info, chat info, relation info and the main detail info. It also holds a few
 * plain strings and flags.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerOpenJobDialogBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerSimilarJobDialogBean;
import net.bradelia.api.bean.geek.ServerBlueLiveExtraInfoBean;
import net.bradelia.api.bean.geek.ServerBubbleInfoVO;
import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.api.bean.geek.ServerGeekDetailInfoBean;
import net.bradelia.api.bean.geek.ServerGeekRelationInfoBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;
import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;
import net.bradelia.api.bean.geek.ServerNoticeBean;
import net.bradelia.base.HttpResponse;

/**
 * File Description: 牛人详情接口返回data
 */
public class GetResumeDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 4733716035196637763L;
    /**
     * Every bean field here is an object reference, so a block left unfilled stays null and needs
     * a null check before use.
     */
    public ServerQuestionBean geekQuestInfoV2;
    public ServerBlockDialog blockDialog;
    public ServerOpenJobDialogBean openJobDialog;
    public ServerAdvanceSearchBean advanceSearchInfo;
    public ServerNoticeBean notice;
    public ServerJobCompetitiveBean jobCompetitive;
    public String rightsUseTip;
    public ServerSimilarJobDialogBean similarJobDialog;
    public String dzIntroductionUrl;
    public ServerBubbleInfoVO bubbleInfoVO;
    public String securityJid;
    /**
     * 是否可以查看解锁联系方式句等反馈信息
     */
    public boolean canUseDirectCall;
    public int hightLightManual;
    public ServerBlueLiveExtraInfoBean blueLiveExtraInfo;
    public ServerBlockPage page;
    public ServerGeekCommonBizInfoBean geekCommonBizInfo;
    public ServerMetaChatInfoBean mateChatInfo;
    public ServerGeekRelationInfoBean relationInfo;

    /**
     * The main detail block, declared apart from the others. Like them, it is null until filled.
     */
    public ServerGeekDetailInfoBean geekDetailInfo;
}
