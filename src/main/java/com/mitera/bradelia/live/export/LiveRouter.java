/*
 * Builds route paths and argument bundles for the live screens and hands them to the routing
 * helpers, so callers pass only a context and ids. Many entry points share one static click
 * timestamp and drop a second call within 800 ms of the last accepted one, even when it comes from
 * a different method. Audit and record checks go through a LiveCheckService looked up under a
 * fixed key. checkPreachRecords chooses between the online preach page and the reservation page
 * from the callback's answer. Blue-collar anchor and audience entries first request audio and
 * camera permissions when the context is a FragmentActivity.
 */
package com.mitera.bradelia.live.export;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.export.bean.AccountBean;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.LText;

public class LiveRouter {

    /**
     * Elapsed-realtime timestamp of the last accepted call, shared by every debounced method in
     * this class, so an openAudience call also blocks an openAnchor that follows within the
     * interval.
     */
    private static long lastClickTime;
    /**
     * Debounce window in milliseconds. Example: if a call is accepted at 10,000 ms, a call at
     * 10,500 is dropped because 500 < 800, while one at 10,900 passes because 900 is not below
     * 800. Dropped calls leave lastClickTime unchanged.
     */
    private static long minClickInterval = 800;

    /**
     * context must be an LActivity or the cast throws ClassCastException; when the lookup under
     * the key returns null, the call does nothing.
     */
    public static void checkAuditState(Context context, String applyId) {
        LiveCheckService checkService = com.sankuai.waimai.router.a_2.a(LiveCheckService.class, "key_service_check_audit_state");
        if (checkService != null) {
            checkService.checkAuditState((LActivity) context, applyId);
        }
    }

    public static void openOnlinePreach(Context context) {
        openOnlinePreachWithFlags(context, false);
    }

    /**
     * The clear-top and single-top flags are added only when isSingleTask is true;
     * openOnlinePreach passes false, so it never adds them.
     */
    public static void openOnlinePreachWithFlags(Context context, boolean isSingleTask) {
        com.sankuai.waimai.router.b.a_2 rb = new com.sankuai.waimai.router.b.a_2(context, "/onlinePreach");
        if (isSingleTask) {
            rb.c(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        rb.h();
    }

    public static void checkPreachRecords(Context context) {
        // Uses the same service key as checkAuditState; if no service is found, nothing opens. The
        // callback reuses the captured context to open the next page.
        LiveCheckService checkService = com.sankuai.waimai.router.a_2.a(LiveCheckService.class, "key_service_check_audit_state");
        if (checkService != null) {
            checkService.checkPreachRecords((LActivity) context, new LiveCheckService.PreachRecordsCallback() {
                @Override
                public void onResult(boolean hasRecords) {
                    // True opens the online preach page; false opens the reservation page with
                    // request code 100 and no bean.
                    if (hasRecords) {
                        openOnlinePreach(context);
                    } else {
                        openReservePreach(context, 100);
                    }
                }
            });
        }
    }

    public static void openPptTips(Context context) {
        new com.sankuai.waimai.router.b.a_2(context, "/pptAnnTips").h();
    }

    public static void openAccountSetting(Context context, ReservePreachBean bean) {
        new com.sankuai.waimai.router.b.a_2(context, "/accountSetting")
                .a("key_reserve_bean", bean)
                .h();
    }

    public static void openChooseAnchor(Context context, AccountBean accountBean) {
        // 300 is passed where openReservePreachWithRequestCode passes its requestCode, and it
        // differs from the 400 in openChooseAdmin and the 100 in checkPreachRecords.
        new com.sankuai.waimai.router.b.a_2(context, "/chooseAnchor")
                .a("key_anchor", accountBean)
                .b(300)
                .h();
    }

    public static void openChooseAdmin(Context context, AccountBean accountBean, String userIds) {
        new com.sankuai.waimai.router.b.a_2(context, "/chooseAdmin")
                .a("key_anchor", accountBean)
                .a("key_admin_user_ids", userIds)
                .b(400)
                .h();
    }

    /**
     * Delegates with a null bean, unlike openReservePreachEdit, which sends an existing bean
     * together with key_edit_reservation.
     */
    public static void openReservePreach(Context context, int requestCode) {
        openReservePreachWithRequestCode(context, null, requestCode);
    }

    public static void openReservePreachWithRequestCode(Context context, ReservePreachBean bean, int requestCode) {
        new com.sankuai.waimai.router.b.a_2(context, "/reservePreach")
                .a("key_reserve_bean", bean)
                .b(requestCode)
                .h();
    }

    /**
     * Uses the same route as openReservePreachWithRequestCode but sets key_edit_reservation to
     * true and passes no requestCode.
     */
    public static void openReservePreachEdit(Context context, ReservePreachBean bean) {
        new com.sankuai.waimai.router.b.a_2(context, "/reservePreach")
                .a("key_edit_reservation", true)
                .a("key_reserve_bean", bean)
                .h();
    }

    public static void openAudience(Context context, String roomId, int src) {
        // Debounce check, described at minClickInterval; the timestamp is updated only after this
        // check passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        bundle.putInt("live_source", src);
        ActivityUtils.openRouteSimple(context, "/audience", bundle, 1);
    }

    public static void openLiveAudience(Context context, String roomId, int src) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        bundle.putInt("live_source", src);
        ActivityUtils.openRouteSimple(context, "/live/get/audience", bundle, 1);
    }

    public static void openBlueCollarAudience(Context context, String roomId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // Both permissions are requested, but openBlueCollarAudienceIfGranted opens the page only
        // when audio is granted; the camera result does not change the outcome.
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        // PermissionRequester takes a FragmentActivity, so any other context skips the request and
        // opens the page directly.
        if (context instanceof FragmentActivity) {
            PermissionRequester permissionRequester = new PermissionRequester((FragmentActivity) context);
            permissionRequester.requestPermissions(permissions, (audioGetted, cameraGetted) -> {
                openBlueCollarAudienceIfGranted(roomId, context, audioGetted, cameraGetted);
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("live_record_id", roomId);
            ActivityUtils.openRouteSimple(context, "/bluecollar/audience", bundle, 1);
        }
    }

    /**
     * Runs from the permission result; when audio is denied, nothing opens and the current screen
     * stays.
     */
    private static void openBlueCollarAudienceIfGranted(String roomId, Context context, boolean audioGetted, boolean cameraGetted) {
        if (audioGetted) {
            Bundle bundle = new Bundle();
            bundle.putString("live_record_id", roomId);
            ActivityUtils.openRouteSimple(context, "/bluecollar/audience", bundle, 1);
        }
    }

    public static void openBlueCollarAnchor(Context context, String roomId) {
        openBlueCollarAnchorWithPermission(context, roomId, false);
    }

    /**
     * finish is applied only on the permission path; the non-FragmentActivity branch opens the
     * anchor page and does not use it.
     */
    public static void openBlueCollarAnchorWithPermission(Context context, String roomId, boolean finish) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();

        String[] permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        if (context instanceof FragmentActivity) {
            PermissionRequester permissionRequester = new PermissionRequester((FragmentActivity) context);
            permissionRequester.requestPermissions(permissions, (audioGetted, cameraGetted) -> {
                openBlueCollarAnchorIfGranted(roomId, context, finish, audioGetted, cameraGetted);
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("live_record_id", roomId);
            ActivityUtils.openRouteSimple(context, "/bluecollar/anchor", bundle, 1);
        }
    }

    private static void openBlueCollarAnchorIfGranted(String roomId, Context context, boolean finish, boolean audioGetted, boolean cameraGetted) {
        if (audioGetted) {
            Bundle bundle = new Bundle();
            bundle.putString("live_record_id", roomId);
            ActivityUtils.openRouteSimple(context, "/bluecollar/anchor", bundle, 1);
        }

        // Finishing does not depend on the audio grant, so with finish true and audio denied the
        // current activity closes without the anchor page opening.
        if (finish) {
            ActivityUtils.finishActivity(context, 0);
        }
    }

    public static void openAnchor(Context context, String roomId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        ActivityUtils.openRouteSimple(context, "/anchor", bundle, 1);
    }

    /**
     * Not debounced, so each repeated tap reaches the helper.
     */
    public static void openLiveRecruitList(Context context) {
        ActivityUtils.openRouteWithAnim(context, "/geek/liveRecruit/listWithPast", 1);
    }

    public static void openBlueCollarLiveList(Context context, String liveType) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        // An empty or null liveType leaves live_type out of the bundle; otherwise LText.getInt
        // turns the string into an int, with 0 as its second argument.
        if (!LText.isEmptyOrNull(liveType)) {
            bundle.putInt("live_type", LText.getInt(liveType, 0));
        }
        ActivityUtils.openRouteSimple(context, "/bluecollar/live/list", bundle, 1);
    }

    /** 蓝领直播招聘列表，source 为入口来源 */
    public static void openBlueLiveRecruit(Context context, int source) {
        // Shares the /bluecollar/live/list route with openBlueCollarLiveList but sends live_source
        // instead of live_type and is not debounced.
        Bundle bundle = new Bundle();
        bundle.putInt("live_source", source);
        ActivityUtils.openRouteSimple(context, "/bluecollar/live/list", bundle, 1);
    }

    public static void openResumeManager(Context context) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        ActivityUtils.openRouteWithAnim(context, "/bluecollar/resumeManager", 1);
    }

    public static void requestPageUrl(Context context, int pageType) {
        // pageType is boxed to Integer and passed with the context under the
        // bluecollar_service_get_page_url key; nothing is returned to the caller.
        com.sankuai.waimai.router.a_2.a("bluecollar_service_get_page_url", context, Integer.valueOf(pageType));
    }

    public static void openBossPreview(Context context, String roomId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        ActivityUtils.openRouteSimple(context, "/live/bossPreview", bundle, 1);
    }

    public static void openBossLiveFinish(Context context, String roomId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        ActivityUtils.openRouteSimple(context, "/live/bossLiveFinish", bundle, 1);
    }

    public static void openLiveAnchorInfo(Context context, String roomId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        ActivityUtils.openRouteSimple(context, "/live/get/anchor", bundle, 1);
    }

    public static void openLiveComplete(Context context, String roomId, String anchorId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        // anchorId goes under live_room_id, while roomId goes under live_record_id, the key every
        // other room screen here uses.
        bundle.putString("live_room_id", anchorId);
        ActivityUtils.openRouteSimple(context, "/live/get/complete", bundle, 1);
    }

    public static void openLiveRoom(Context context, String roomId) {
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Bundle bundle = new Bundle();
        bundle.putString("live_record_id", roomId);
        ActivityUtils.openRouteSimple(context, "/live/get/liveRoom", bundle, 1);
    }

    public static void openReserveVerifyFailed(Context context, ReservePreachBean bean, String judgeRemark) {
        Bundle bundle = new Bundle();
        // The bean is carried as a Serializable extra, and judgeRemark travels separately under
        // key_reserve_failed_reason.
        bundle.putSerializable("key_reserve_bean", bean);
        bundle.putString("key_reserve_failed_reason", judgeRemark);
        ActivityUtils.openRoute(context, "/reserveResultVerifyFailed", bundle);
    }

    public static void openReserveVerifying(Context context, ReservePreachBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_reserve_bean", bean);
        ActivityUtils.openRoute(context, "/reserveResultVerifying", bundle);
    }

    public static void openOnlinePreachForBlue(Context context) {
        // Unlike openOnlinePreach, this passes no flags or extras and applies no debounce.
        ActivityUtils.openRoute(context, "/onlinePreachForblue");
    }
}
