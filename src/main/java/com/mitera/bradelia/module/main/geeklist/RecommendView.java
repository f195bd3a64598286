package com.mitera.bradelia.module.main.geeklist;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.api.GeekExpRemindUpdateResponse;
import net.bradelia.api.GetDirectCallGuideResponse;
import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBlueCheckTips;
import net.bradelia.api.bean.ServerF1InterviewTipBean;

/**
 * 牛人主界面
 */

public interface RecommendView extends ProgressView {

    /**
     * index and tabIndex are separate parameters. recruitTitle is passed along with the red-point
     * flag.
     */
    void showTipBar(int index, boolean showRedPoint, String recruitTitle, int tabIndex);

    /**
     * 切换选项卡
     *
     * @param tabIndex tab index
     */
    void setCurrentPage(int tabIndex);

    /**
     * 显示混杂列表数据
     *
     * @param list mixed item list
     */
    void showJobList(List<Object> list, boolean clear, int preFirstIndex, int preTop, boolean legitimacy);

    /**
     * show blue collar options
     */
    void setBlueCollarOption(BlueCollarOptionBean bean);

    /**
     * show pop keywords
     *
     * @param keywordsBean keyword bean
     */
    void showRecommendKeywords(CommonF1RecommendPopKeywordBean keywordsBean);

    /**
     * show exp remind
     *
     * @param resp exp remind response
     */
    void showExpRemind(GeekExpRemindUpdateResponse resp);

    /**
     * 显示电话直呼引导文案
     *
     * @param response         direct call guide response
     * @param interviewTipBean interview tip
     */
    void showGuideTips(GetDirectCallGuideResponse response, ServerF1InterviewTipBean interviewTipBean);

    /**
     * show ocean exp
     *
     * @param resp result
     */
    void showOcean(GetGeekF1OceanResponse resp);

    /**
     * The closed flag and direct_type are passed along with the level and location beans.
     */
    void setHeaderFilters(LevelBean geekLevel, LevelBean eliteLevel, DistanceLocationBean locationInfo, boolean isClosed, int direct_type);

    /**
     * Receives the banner list to show.
     */
    void setBanners(List<ServerBannerBean> banners);

    /**
     * Receives the blue check tip response to show.
     */
    void showBlueCard(ServerBlueCheckTips blueCheckTipResp);

    /**
     * Text and the index it is shown at are given together.
     */
    void showRecommendTips(String text, int index);

    /**
     * show dropdown list param list error tips
     *
     * @param isFail       is request fail
     * @param list         filter param list
     * @param selectedBean selected param
     * @param isRefresh    refresh flag
     */
    void onNextPageLoaded(boolean isFail, List<ParamBean> list, ParamBean selectedBean, boolean isRefresh);

    /**
     * 隐藏列表等待
     */
    void onLoadComplete();

    /**
     * 列表页面开始刷新
     */
    void onRefresh();

    /**
     * Counterpart of hideLoading.
     */
    void showLoading();

    void showResumeTip();

    void checkResumeDialog();
}
