/*
 * Fills the anchor page header from LiveStatusState by checking three fields in order: live
 * duration with viewer count, intro video time left, then the start countdown. The first
 * non-negative field wins. The icon turns green for the first two and red for the countdown.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.live.mvp.holder.HeaderHolder;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.get.anchor.mvp.event.LiveStatusState;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 主播页顶部的直播状态：直播中的时长与观看人数、片头视频剩余时间、开播倒计时
 */
public class LiveStatusPresenter extends BaseViewHolder2<HeaderHolder, LiveStatusState> {

    public LiveStatusPresenter(HeaderHolder headerHolder) {
        super(headerHolder);
    }

    /**
     * status 是开播倒计时（秒），durationSeconds 是直播时长（秒，未开播为 -1）
     */
    public void bindStatus(LiveStatusState state) {
        String timeText = null;
        String countdownText = null;
        // Example: durationSeconds -1, videoTimeSec 30 and status 120 give the intro-video text
        // and a green icon, and status is ignored. If all three are negative, both texts are null
        // and the header is still made visible.
        if (state.durationSeconds >= 0) {
            timeText = String.format("直播中 %s", TimeUtils.formatClockDuration(state.durationSeconds));
            countdownText = String.format("%s 人观看", StringUtils2.formatCount(state.viewerCount));
            view.setLivingIconGreen();
        } else if (state.videoTimeSec >= 0) {
            timeText = "直播间正在播放片头视频";
            countdownText = String.format("%s 后将展示直播画面", TimeUtils.formatClockDuration(state.videoTimeSec));
            view.setLivingIconGreen();
        } else if (state.status >= 0) {
            timeText = String.format("距直播开始还有 %s", TimeUtils.formatClockDuration(state.status));
            view.setLivingIconRed();
        }
        view.setTimeText(timeText);
        view.setCountdownText(countdownText);
        view.setVisible(true);
    }
}
