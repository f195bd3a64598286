/*
 * Callbacks a presenter drives on the home screen: loading start and finish, a keyword popup, a
 * direct-call guide with an interview notice, a city change, and tab or page switches.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.api.GetDirectCallGuideResponse;
import net.bradelia.api.bean.ServerF1InterviewTipBean;

public interface F1HomeView {
    void onLoading();

    void onShowKeywordPop(CommonF1RecommendPopKeywordBean data);

    void onDirectCallGuide(GetDirectCallGuideResponse data, ServerF1InterviewTipBean interviewNotice);
    /**
     * 城市更改成功回调
     */
    void onCitySelected(LevelBean city);

    void onTabSelected(int index);

    void onLoadFinished();

    void onPageChanged(int position);

}
