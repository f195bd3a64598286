/*
 * Turns HeaderInfo timers into the header's status line, viewer count text and icon colour. The
 * four counters are checked in a fixed priority, and the first non-negative one decides the state.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.live.mvp.holder.HeaderHolder;
import com.mitera.bradelia.live.boss.live.mvp.model.HeaderInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatUtils;

public class LivePreviewPresenter extends BaseViewHolder2<HeaderHolder, HeaderInfo> {
    public LivePreviewPresenter(HeaderHolder headerHolder) {
        super(headerHolder);
    }

    /**
     * Priority order: right, then bottom, then top; e.g. right=-1, bottom=-1, top=400 takes the
     * simulated-live branch, while top=120 shows the start countdown with a red icon.
     */
    public void renderLiveStatus(HeaderInfo headerInfo) {
        String countdown = "";
        String timePrefix = null;
        if (headerInfo.right >= 0) {
            // Every timer is multiplied by 1000L, so the product is a long and large counts cannot
            // overflow int.
            timePrefix = String.format("直播中 %s", TimeFormatUtils.formatDuration(headerInfo.right * 1000L));
            countdown = String.format("%s 人观看", StringUtils2.formatCount(headerInfo.viewerCount));
            view.setLivingIconGreen();
        } else if (headerInfo.bottom >= 0) {
            countdown = String.format("%s 后将展示直播画面", TimeFormatUtils.formatDuration(headerInfo.bottom * 1000L));
            view.setLivingIconGreen();
            timePrefix = "直播间正在播放片头视频";
        } else if (headerInfo.top > 5 * 60) {
            timePrefix = String.format("模拟直播中 %s", TimeFormatUtils.formatDuration(headerInfo.left * 1000L));
            view.setLivingIconGreen();
        } else if (headerInfo.top >= 0) {
            timePrefix = String.format("距直播开始还有 %s", TimeFormatUtils.formatDuration(headerInfo.top * 1000L));
            view.setLivingIconRed();
        } else {
            // When no counter is non-negative, both texts are null, yet the header is still made
            // visible below.
            countdown = null;
        }
        view.setTimeText(timePrefix);
        view.setCountdownText(countdown);
        view.setVisible(true);
    }
}
