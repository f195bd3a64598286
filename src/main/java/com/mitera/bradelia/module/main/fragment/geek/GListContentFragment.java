/*
 * Shows a job list page for one job type taken from its arguments. It reuses GFindFragment's
 * views, tabs and paging flags but swaps in a JobListPresenter through the four overridable
 * presenter hooks. JobListPresenter reports through JobListView, and each callback here forwards
 * to the matching parent method, so list display, loading flags and tips behave as on the parent
 * screen.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.geeklist.JobListPresenter;
import com.mitera.bradelia.module.main.geeklist.JobListView;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerF1InterviewTipBean;

/**
 * 首页职位列表的一页：职位类型（首页 tab 配置的一项）由参数给出，列表由 JobListPresenter 按类型加载；
 * JobListView 的回调交给 GFindFragment 里 RecommendView 对应的实现
 */
public class GListContentFragment extends GFindFragment implements JobListView {
    /**
     * Bundle key under which createArgs stores the job type and getFlagBean reads it back.
     */
    private static final String KEY_JOB_TYPE_FLAG = "com.mitera.bradelia.JOB_TYPE_FLAG";

    /**
     * Separate from the parent's private presenter, which this class never creates. The parent's
     * null check in onScroll therefore skips the recommended-keyword request on these pages.
     */
    private JobListPresenter presenter;

    protected static Bundle createArgs(CodeNameFlagBean flag) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_JOB_TYPE_FLAG, flag);
        return args;
    }

    public CodeNameFlagBean getFlagBean() {
        Bundle args = getArguments();
        // Returns null when no arguments are set or no flag was stored under the key.
        return args != null ? (CodeNameFlagBean) args.getSerializable(KEY_JOB_TYPE_FLAG) : null;
    }

    @Override
    protected void createPresenter(JobIntentBean jobIntent) {
        // Rebuilt for every selected intent, like the parent's presenter, with the job type from
        // the arguments and empty keyword and filter lists.
        presenter = new JobListPresenter(activity, jobIntent, getFlagBean(), this);
        presenter.updateParams(sortType, getCityLevel(), null, null, new ArrayList<>(), new ArrayList<>());
    }

    @Override
    protected void requestPage(boolean firstPage) {
        if (firstPage) {
            presenter.loadFirstPage();
        } else {
            presenter.loadNextPage();
        }
    }

    @Override
    protected void onItemClick(Object item) {
        presenter.onItemClick(item);
    }

    @Override
    protected void onBannerClick(Object banner, int position) {
        presenter.onBannerClick(banner, position);
    }

    @Override
    public void showJobList(List<Object> list, boolean hasMore, int nextDistance, int cardStyle) {
        // The four-argument callback passes legitimacy as false, so the parent's list display is
        // reused.
        showJobList(list, hasMore, nextDistance, cardStyle, false);
    }

    @Override
    public void onLoadFinished() {
        // Clears the parent's loading flag so the scroll listener may request the next page.
        onLoadComplete();
    }

    /** hideLoading、showParams、showTabState、showInterviewTip、showObjectList、showTextAtIndex、showLevelInfo、onTabChanged：JobListPresenter 不调用 */
    @Override
    public void hideLoading() {
    }

    @Override
    public void onParamListUpdated(boolean success, List<ParamBean> paramList, ParamBean nextParam, boolean hasMore) {
        // Only hasMore is kept; false stops automatic paging.
        onNextPageLoaded(success, paramList, nextParam, hasMore);
    }

    @Override
    public void showParams(boolean isFail, List<ParamBean> list, ParamBean selectedBean, boolean isRefresh) {
    }

    @Override
    public void showTipBars(int resumeQuality, boolean showBlueCollarTipBar, String complainTip, int complainType) {
        showTipBar(resumeQuality, showBlueCollarTipBar, complainTip, complainType);
    }

    @Override
    public void showTabState(int index, boolean showRedPoint, String recruitTitle, int tabIndex) {
    }

    @Override
    public void showBanners(List<ServerBannerBean> banners) {
        setBanners(banners);
    }

    @Override
    public void showBlueCollarOptions(BlueCollarOptionBean bean) {
        setBlueCollarOption(bean);
    }

    @Override
    public void showInterviewFloatTip(ServerF1InterviewTipBean interviewTipBean) {
        // No call-guide response comes with this callback, so null is passed in its place.
        showGuideTips(null, interviewTipBean);
    }

    @Override
    public void showInterviewTip(ServerF1InterviewTipBean interviewTipBean) {
    }

    @Override
    public void showObjectList(List<Object> list, boolean clear, int preFirstIndex, int preTop) {
    }

    @Override
    public void showTextAtIndex(String text, int index) {
    }

    @Override
    public void showOceanData(GetGeekF1OceanResponse resp) {
        // Forwards to a parent method that does nothing.
        showOcean(resp);
    }

    @Override
    public void showLocationFilters(LevelBean businessDistrict, LevelBean subway, DistanceLocationBean distance, boolean showKeywords, int keywordType) {
        // Forwards to a parent method that does nothing.
        setHeaderFilters(businessDistrict, subway, distance, showKeywords, keywordType);
    }

    @Override
    public void showLevelInfo(LevelBean geekLevel, LevelBean eliteLevel, DistanceLocationBean locationInfo, boolean isClosed, int direct_type) {
    }

    @Override
    public void onDataRefreshed() {
        // Moves the selection to position 0, which is the banner header when one exists.
        scrollToTop();
    }

    @Override
    public void onPageLoaded(int page) {
        // The parent ignores the page number.
        setCurrentPage(page);
    }

    @Override
    public void onTabChanged(int tabIndex) {
    }
}
