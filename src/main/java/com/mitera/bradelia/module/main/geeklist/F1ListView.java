package com.mitera.bradelia.module.main.geeklist;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.api.GetRefinedGeekEntranceResponse;
import net.bradelia.api.bean.PhoneExchangeGuideCardBean;
import net.bradelia.api.bean.ServerBossF1YellowBannerBean;
import net.bradelia.api.bean.ServerSubscribeDefaultContent;
import net.bradelia.api.bean.ServerSubscribeTabBean;
import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;

/**
 * F1 page view
 */
public interface F1ListView extends ProgressView {

    /**
     * 显示混杂列表数据
     *
     * @param list mixed item list
     */
    void onDataChanged(List<Object> list);

    /**
     * 显示混杂列表数据
     *
     * @param list mixed item list
     */
    void updateFooter(List<Object> list);

    /**
     * 显示吊顶提示文字
     *
     * @param keyword keyword bean
     */
    void onPopKeywordLoaded(CommonF1RecommendPopKeywordBean keyword);

    /**
     * 显示精英按钮数据
     */
    void onEntranceLoaded(LevelBean elite, LevelBean experience, DistanceLocationBean position, boolean isClosed, GetRefinedGeekEntranceResponse response);

    /**
     * 显示黄色banner
     *
     * @param list 黄色banner数据列表
     */
    void onYellowBannersLoaded(List<ServerBossF1YellowBannerBean> list, long appointStartTime,
                                  long appointEndTime);

    /**
     * 显示授权手机号提示
     *
     * @param tips 手机号权限提示
     */
    void onPhoneExchangeGuideLoaded(PhoneExchangeGuideCardBean tips);

    /**
     * 显示会员引导
     *
     * @param vipGuide 职位推荐 vip 引导
     */
    void onVipGuideLoaded(ServerVipPrivilegeGuideBean vipGuide);

    /**
     * 订阅tabs
     */
    void onSubscribeTabsLoaded(List<ServerSubscribeTabBean> subscribeTabs, List<ServerSubscribeDefaultContent> defaultList);

    /**
     * show dropdown list param list error tips
     *
     * @param isFail       is request fail
     * @param list         filter param list
     * @param selectedBean selected param
     * @param isRefresh    refresh flag
     */
    void onCommendResult(boolean isFail, List<ParamBean> list, ParamBean selectedBean, boolean isRefresh);

    /**
     * 隐藏列表等待
     */
    void stopRefreshing();

    /**
     * 列表页面开始刷新
     */
    void onRefresh();

    /**
     * on resume to refresh
     */
    void onResume();

    /**
     * Counterpart of hideLoading.
     */
    void updateHeaders();

    void showNlpCheckDialog();

    void markSubscribeRedDotRead();

}
