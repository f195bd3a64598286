package com.mitera.bradelia.module.main.geeklist;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerF1InterviewTipBean;

/**
 * 职位列表view
 */

public interface JobListView extends ProgressView {

    /**
     * index and tabIndex are separate parameters. recruitTitle is passed along with the red-point
     * flag.
     */
    void showTabState(int index, boolean showRedPoint, String recruitTitle, int tabIndex);

    /**
     * 切换选项卡
     *
     * @param tabIndex tab index
     */
    void onTabChanged(int tabIndex);

    /**
     * 显示混杂列表数据
     *
     * @param list          mixed item list
     * @param clear         is need clear list first
     * @param preFirstIndex pre first index
     * @param preTop        pre offset top
     */
    void showObjectList(List<Object> list, boolean clear, int preFirstIndex, int preTop);

    /**
     * show blue collar options
     */
    void showBlueCollarOptions(BlueCollarOptionBean bean);

    /**
     * show ocean exp
     *
     * @param resp result
     */
    void showOcean(GetGeekF1OceanResponse resp);

    /**
     * The closed flag and direct_type are passed along with the level and location beans.
     */
    void showLevelInfo(LevelBean geekLevel, LevelBean eliteLevel, DistanceLocationBean locationInfo, boolean isClosed, int direct_type);

    /**
     * Receives the banner list to show.
     */
    void showBanners(List<ServerBannerBean> banners);

    /**
     * Text and the index it is shown at are given together.
     */
    void showTextAtIndex(String text, int index);

    /**
     * show dropdown list param list error tips
     *
     * @param isFail       is request fail
     * @param list         filter param list
     * @param selectedBean selected param
     * @param isRefresh    refresh flag
     */
    void showParams(boolean isFail, List<ParamBean> list, ParamBean selectedBean, boolean isRefresh);

    /**
     * show interview tip
     */
    void showInterviewTip(ServerF1InterviewTipBean interviewTipBean);

    /**
     * 隐藏列表等待
     */
    void hideLoading();

    /**
     * on resume to refresh
     */
    void onResume();

    void showJobList(List<Object> list, boolean hasMore, int nextDistance, int cardStyle);

    void showRecommendTips(String recommendTips, int resumeQuality);

    void showTipBars(int resumeQuality, boolean showBlueCollarTipBar, String complainTip, int complainType);

    void showOceanData(GetGeekF1OceanResponse resp);

    void showLocationFilters(LevelBean businessDistrict, LevelBean subway, DistanceLocationBean distance, boolean showKeywords, int keywordType);

    void onDataRefreshed();

    void showInterviewFloatTip(ServerF1InterviewTipBean interviewTipBean);

    void onPageLoaded(int page);

    void onLoadFinished();

    void onParamListUpdated(boolean success, List<ParamBean> paramList, ParamBean nextParam, boolean hasMore);

}
