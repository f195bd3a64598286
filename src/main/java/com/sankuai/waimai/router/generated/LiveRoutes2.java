/*
 * Registers sixteen path keys, bound by fully qualified name strings to target classes. The first
 * two are under the bluecollar order pages, and the other fourteen are in one boss reservation
 * activity package. Keys are camelCase strings and must be kept exactly as written, including
 * letter case.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class LiveRoutes2 implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        // /reservePreachForBlue and /reservePreach below are different keys with different
        // targets, OrderInfoEditActivity and ReservePreachActivity.
        registry.register("/reservePreachForBlue", "com.mitera.bradelia.live.bluecollar.order.page.edit.OrderInfoEditActivity");
        // This key ends in ForBlue with a lowercase b, unlike /reservePreachForBlue above, so the
        // two suffixes are distinct strings.
        registry.register("/onlinePreachForblue", "com.mitera.bradelia.live.bluecollar.order.page.list.BlueLiveListActivity");
        registry.register("/reserveResultVerifyFailed", "com.mitera.bradelia.live.boss.reservation.activity.ReserveResultVerifyFailedActivity");
        registry.register("/pptAnnTips", "com.mitera.bradelia.live.boss.reservation.activity.PptAnnTipsActivity");
        registry.register("/chooseAdmin", "com.mitera.bradelia.live.boss.reservation.activity.ChooseAdminActivity");
        // Several edit keys name a different class: /editPreviewPic goes to PreviewCoverActivity,
        // /editLivePosition to ChoosePositionActivity and /editLiveVideo to UploadVideoActivity.
        registry.register("/editPreviewPic", "com.mitera.bradelia.live.boss.reservation.activity.PreviewCoverActivity");
        registry.register("/editLivePosition", "com.mitera.bradelia.live.boss.reservation.activity.ChoosePositionActivity");
        registry.register("/reservePreach", "com.mitera.bradelia.live.boss.reservation.activity.ReservePreachActivity");
        registry.register("/reserveResultVerifying", "com.mitera.bradelia.live.boss.reservation.activity.ReserveResultVerifyingActivity");
        registry.register("/editLiveVideo", "com.mitera.bradelia.live.boss.reservation.activity.UploadVideoActivity");
        registry.register("/editLiveSpeaker", "com.mitera.bradelia.live.boss.reservation.activity.EditSpeakerActivity");
        registry.register("/onlinePreach", "com.mitera.bradelia.live.boss.reservation.activity.OnlinePreachActivity");
        registry.register("/accountSetting", "com.mitera.bradelia.live.boss.reservation.activity.AccountSettingActivity");
        registry.register("/editLiveTitle", "com.mitera.bradelia.live.boss.reservation.activity.EditTitleActivity");
        registry.register("/chooseAnchor", "com.mitera.bradelia.live.boss.reservation.activity.ChooseAnchorActivity");
        registry.register("/editLiveEmail", "com.mitera.bradelia.live.boss.reservation.activity.EditEmailActivity");
    }
}
