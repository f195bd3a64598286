/*
 * Static helpers for the boss home screens. Two app-wide broadcasts ask listeners to refresh the
 * boss's base info or avatar sticker. The start and open methods route to a geek's home page, or
 * to a boss's community page, through GetRouter. A per-user preference flag tracks the head
 * pendant guide. Most geek entry points first send a detail-profile analytics event, and some also
 * an extension-get-myhome-show event whose page name comes from FeedTypeNames; navigation happens
 * only after the events are sent. The class keeps no state beyond the public static action and
 * extra names.
 */
package com.mitera.bradelia.module.boss.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.SP;

public class BossHomeManager {
    /**
     * Receivers must filter on these same strings. avatarUrlExtra is the key under which
     * sendAvatarStickerBroadcast stores the new URL.
     */
    public static String refreshBaseInfoAction = "action_refresh_boss_base_info";
    public static String refreshAvatarStickerAction = "action_refresh_avatar_sticker";
    public static String avatarUrlExtra = "data_refresh_avatar_url";

    public class BossAvatarStickerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Sends a bare intent with no extras through BroadcastUtils using the application context, so
     * callers need no Activity.
     */
    public static void sendRefreshBaseInfoBroadcast() {
        Intent intent = new Intent(refreshBaseInfoAction);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Readers fetch the URL with getStringExtra(avatarUrlExtra) on an intent whose action is
     * refreshAvatarStickerAction.
     */
    public static void sendAvatarStickerBroadcast(String newUrl) {
        Intent intent = new Intent(refreshAvatarStickerAction);
        intent.putExtra(avatarUrlExtra, newUrl);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Full variant: it logs the user id as p, lid as p2 and traceInfo as p4, then opens the home
     * page with both the friend source and the security id. No check is made on geekUserId.
     */
    public static void startGeekDetail(Context context, String friendSource, long geekUserId, long lid, String traceInfo,
                                       int from, String securityId) {
        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(geekUserId))
                .put("p2", String.valueOf(lid))
                .put("p3", "1")
                .put("p4", traceInfo)
                .put("p5", String.valueOf(from))
                .send();

        GetRouter.openHomePage(context, geekUserId, friendSource, securityId);
    }

    public static void startGeekDetailSimple(Context context, long geekUserId, int from) {
        startGeekDetailWithSource(context, geekUserId, "", from);
    }

    /**
     * Unlike startGeekDetail, the event has no p2 and an empty p4, and the route carries no
     * security id.
     */
    public static void startGeekDetailWithSource(Context context, long geekUserId, String friendSource, int from) {
        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(geekUserId))
                .put("p3", "1")
                .put("p4", "")
                .put("p5", String.valueOf(from))
                .send();

        GetRouter.openHomePageWithSource(context, geekUserId, friendSource);
    }

    /**
     * Sends the same event as startGeekDetailWithSource. The route gets an empty friend source
     * followed by feedTags.
     */
    public static void startGeekDetailWithTag(Context context, long geekUserId, int from, String feedTags) {
        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(geekUserId))
                .put("p3", "1")
                .put("p4", "")
                .put("p5", String.valueOf(from))
                .send();
        GetRouter.openHomePage(context, geekUserId, "", feedTags);
    }

    /**
     * Sends only the home-show event, with p5 fixed at "1". type picks the logged page name, so 16
     * gives "companycircle", while the route itself does not use type.
     */
    public static void startGeekHomeWithType(Context context, long userId, String friendSource, String securityIdSubBoss,
                                             int type) {
        String pageName = FeedTypeNames.toPageTypeName(type);
        AnalyticsTracker.create()
                .setAction("extension-get-myhome-show")
                .put("p", pageName)
                .put("p5", "1")
                .putLong("p6", userId)
                .send();
        GetRouter.openHomePage(context, userId, friendSource, securityIdSubBoss);
    }

    /**
     * Passes midtype -1, which startGeekHomeFull turns into an empty p8.
     */
    public static void startGeekHomeWithIds(Context context, long userId, String friendSource, int from, int type, int jumpType) {
        startGeekHomeFull(context, userId, friendSource, from, type, jumpType, -1);
    }

    /**
     * Sends two events before routing. type chooses the GetRouter target, while jumpType only
     * names the page in the analytics; for example, jumpType 2 logs "myget".
     */
    public static void startGeekHomeFull(Context context, long userId, String friendSource, int from, int type, int jumpType, int midtype) {
        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(userId))
                .put("p3", "1")
                .put("p4", "")
                .put("p5", String.valueOf(from))
                .send();

        String pageName = FeedTypeNames.toPageTypeName(jumpType);
        // Only 0 and 1 are reported. Any other value, such as the -1 from startGeekHomeWithIds,
        // becomes an empty string.
        String midtypeSt = (midtype == 1 || midtype == 0) ? String.valueOf(midtype) : "";
        AnalyticsTracker.create()
                .setAction("extension-get-myhome-show")
                .put("p", pageName)
                .put("p5", "1")
                .putLong("p6", userId)
                .put("p8", midtypeSt)
                .send();

        GetRouter.openHomePageWithType(type, context, userId, friendSource);
    }

    /**
     * 社区里 Boss 的主页，tab 为打开时选中的页签名
     */
    public static void openBossHomePage(Context context, long bossId, String securityId, String tab, int from) {
        GetRouter.openBossHomePage(context, bossId, securityId, tab, from);
    }

    /**
     * Neither this method nor openGeekHomeNoIndex sends analytics. jumpType is forwarded
     * unchanged.
     */
    public static void openGeekHome(Context context, long userId, boolean fromChat, int jumpType) {
        GetRouter.openHomePageFromChat(context, userId, fromChat, jumpType);
    }

    public static void openGeekHomeNoIndex(Context context, long userId, boolean fromChat) {
        GetRouter.openHomePageFromChatDefault(context, userId, fromChat);
    }

    public static void openGeekHomeByPair(Context context, long userId, long jobId, int from) {
        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(userId))
                .put("p3", "1")
                .put("p4", "")
                .put("p5", String.valueOf(from))
                .send();
        GetRouter.openHomePageWithJob(context, userId, jobId);
    }

    /**
     * The key ends with the current user id, so each account has its own flag. The default is
     * true, so this returns true until markHeadPendantGuideShown has written false for that same
     * user.
     */
    public static boolean isHeadPendantGuideShown() {
        return SP.get().getBoolean(AppConstants.PACKAGE_NAME + "_SHOW_BOSS_HOME_720_HEAD_PENDANT_GUIDE_ITEM_" + UserManager.getUid(), true);
    }

    /**
     * Writes false under the same per-user key. It only affects the account logged in at call
     * time, because a different uid builds a different key.
     */
    public static void markHeadPendantGuideShown() {
        SP.get().putBoolean(AppConstants.PACKAGE_NAME + "_SHOW_BOSS_HOME_720_HEAD_PENDANT_GUIDE_ITEM_" + UserManager.getUid(), false);
    }

}
