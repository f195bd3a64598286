/*
 * Holds per-user switches and gray-release settings from CommonUserConfigRequest. These are int
 * and boolean flags, a live-recruiting tip, an AB test bean, a ctr ball bean and a course gray
 * config. The two static inner beans are serializable and have fixed version ids.
 */
package net.bradelia.api;

import net.bradelia.api.bean.AndroidABTestBean;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.CtrBallBean;
import net.bradelia.base.HttpResponse;

public class CommonUserConfigResponse extends HttpResponse {

    /**
     * On a new instance, int flags start at 0, booleans at false and object fields at null, so a
     * missing key reads as off or absent.
     */
    public int zpgeek_search_history;//求职者搜索历史
    public int liveRecruitRedPoint;//直播招聘小红点（直播招聘+号点击换日状态不更新显示）
    public boolean weiXinRemind;//是否显示微信弹出窗(早间面试)
    public boolean searchGuess;//是否展示历史推荐
    public int company_714;
    public LiveRecruitF1Tip liveRecruitF1Tip;
    public CtrBallBean ctr_ball;
    public AndroidABTestBean android_ab_714;
    public boolean openSendOffer;//offer作品页开关
    public MomentGrayConfig momentGrayConfig;//求职者课程直播卡片灰度配置

    public static class MomentGrayConfig extends BaseServerBean {

        private static final long serialVersionUID = 1L;
        public boolean isGetGrayUser;//是否是直播卡片灰度用户
        public boolean isCourseGrayUser;//是否是直播课程灰度用户
    }

    public static class LiveRecruitF1Tip extends BaseServerBean {

        private static final long serialVersionUID = 1L;
        public boolean showTip;
        public String tipTitle;
        public String tipLogo;
        public String tipDesc;
    }
}
