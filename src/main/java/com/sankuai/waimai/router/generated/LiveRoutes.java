/*
 * Passes fourteen paths for live-streaming screens to the registry argument, each beside an
 * activity's fully qualified class name; the paths fall into /bluecollar/, /live/, /geek/ and bare
 * top-level groups.
 */
package com.sankuai.waimai.router.generated;

public class LiveRoutes implements com.sankuai.waimai.router.b.e {

    @Override
    public void a(com.sankuai.waimai.router.b.k registry) {
        // Class names are given as strings, so moving one of these activities to another package
        // means editing its string here by hand.
        registry.a("", "", "/bluecollar/resumeManager", "com.mitera.bradelia.live.bluecollar.anchor.activity.ResumeHandleManagerActivity", false);
        registry.a("", "", "/bluecollar/anchor", "com.mitera.bradelia.live.bluecollar.anchor.activity.AnchorActivity", false);
        registry.a("", "", "/bluecollar/audience", "com.mitera.bradelia.live.bluecollar.audience.activity.AudienceActivity", false);
        registry.a("", "", "/bluecollar/live/list", "com.mitera.bradelia.live.bluecollar.audience.activity.BlueCollarLiveRoomActivity", false);
        registry.a("", "", "/live/get/complete", "com.mitera.bradelia.live.get.complete.activity.GetCompleteActivity", false);
        registry.a("", "", "/live/get/liveRoom", "com.mitera.bradelia.live.get.anchor.activity.GetLiveRoomActivity", false);
        registry.a("", "", "/live/get/anchor", "com.mitera.bradelia.live.get.anchor.activity.GetAnchorActivity", false);
        registry.a("", "", "/live/get/audience", "com.mitera.bradelia.live.get.audience.activity.GetAudienceActivity", false);
        // /anchor names a different class from /bluecollar/anchor: both classes are called
        // AnchorActivity, and only the package part of the string tells them apart.
        registry.a("", "", "/anchor", "com.mitera.bradelia.live.boss.live.activity.AnchorActivity", false);
        registry.a("", "", "/live/bossPreview", "com.mitera.bradelia.live.boss.live.activity.BossPreviewActivity", false);
        registry.a("", "", "/live/bossLiveFinish", "com.mitera.bradelia.live.boss.live.activity.BossLiveFinishActivity", false);
        registry.a("", "", "/geek/liveRecruit/list", "com.mitera.bradelia.live.geek.livelist.activity.CampusRecruitLiveRoomActivity", false);
        // The listWithPast path names a second class, CampusRecruitLiveRoomActivity2, rather than
        // reusing the class bound to /geek/liveRecruit/list.
        registry.a("", "", "/geek/liveRecruit/listWithPast", "com.mitera.bradelia.live.geek.livelist.activity.CampusRecruitLiveRoomActivity2", false);
        // Likewise /audience and /bluecollar/audience both name an AudienceActivity, one in the
        // geek package and one in the bluecollar package.
        registry.a("", "", "/audience", "com.mitera.bradelia.live.geek.audience.activity.AudienceActivity", false);
    }
}
