/*
 * Opens a geek's home page and records analytics for it. For a boss account, openGeekHomeRemote
 * and openGeekHomeRemoteWithSource first send GetBossOpenGeekHomePageRequest, and they log the
 * events and route only when the response's checkResult is true. A false result shows the server's
 * message as a toast, and a failed request shows the error text. Other accounts skip the request
 * and log and route at once. The Default and WithSecurity helpers funnel into openGeekHomeRemote,
 * and the ById and ByUser helpers funnel into openGeekHomeRemoteWithSource.
 */
package com.mitera.bradelia.module.boss.homepage;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetBossOpenGeekHomePageRequest;
import net.bradelia.api.GetBossOpenGeekHomePageResponse;
import net.bradelia.base.ApiRequestCallback;

public class GeekHomePageLauncher {

    /**
     * Opens directly with no server check, whatever the account type. p3 is "0" and p5 is fixed at
     * 7.
     */
    public static void openGeekHomeByType(Context context, int getHomeType, long userId) {
        // Ids of zero or below return silently, with no event and no navigation; the other entry
        // points that check userId behave the same way.
        if (userId <= 0) return;

        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(userId))
                .put("p3", "0")
                .put("p4", "")
                .put("p5", String.valueOf(7))
                .send();

        GetRouter.openGeekHomePageByType(userId, context, getHomeType);
    }

    /**
     * Both this helper and openGeekHomeWithSecurity end with midType -1, so their home-show event
     * carries an empty p8.
     */
    public static void openGeekHomeDefault(Context context, long userId, int from, int jumpType) {
        openGeekHomeWithSecurity(context, userId, "", from, jumpType);
    }

    public static void openGeekHomeWithSecurity(Context context, long userId, String security, int from, int jumpType) {
        openGeekHomeRemote(context, userId, security, from, jumpType, -1);
    }

    public static void openGeekHomeRemote(Context context, long userId, String security, int from, int jumpType, int midType) {
        if (userId <= 0) return;

        // Bosses must pass a server-side check before the page opens
        if (UserManager.isBoss()) {
            // Everything in the callback runs later, after HttpLauncher.execute, using the
            // captured arguments. The null-context check stops both logging and routing when no
            // context was given.
            GetBossOpenGeekHomePageRequest request = new GetBossOpenGeekHomePageRequest((new ApiRequestCallback<GetBossOpenGeekHomePageResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetBossOpenGeekHomePageResponse> extras) {
                    if (context == null) {
                        return;
                    }
                    // Both events and the route happen only on a positive check. A negative result
                    // with a null or empty message ends silently.
                    if (extras != null && extras.value != null && extras.value.checkResult) {
                        AnalyticsTracker.create()
                                .setAction("detail-profile")
                                .put("p", String.valueOf(userId))
                                .put("p3", "0")
                                .put("p4", "")
                                .put("p5", String.valueOf(7))
                                .send();

                        String pageName = FeedTypeNames.toPageTypeName(jumpType);
                        // Only 0 or 1 survive; for example, midType -1 from
                        // openGeekHomeWithSecurity gives "".
                        String midtypeSt = (midType == 1 || midType == 0) ? String.valueOf(midType) : "";
                        AnalyticsTracker.create()
                                .setAction("extension-get-myhome-show")
                                .put("p", pageName)
                                .put("p5", "0")
                                .putLong("p6", userId)
                                .put("p8", midtypeSt)
                                .send();

                        GetRouter.openGeekHomePage(userId, security, context, from);
                    } else if (extras != null && extras.value != null && !LText.isEmptyOrNull(extras.value.message)) {
                        ToastUtils.showText(extras.value.message);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.toString());
                }

                @Override
                public void onComplete() {

                }
            }));
            // Exactly one identifier is sent: the user id when no security id is given, otherwise
            // only the security id. Both fields are filled after the callback is built but before
            // execute, which sends the request carrying them.
            if (LText.isEmptyOrNull(security)) {
                request.geekUserId = userId;
            } else {
                request.securityId = security;
            }
            HttpLauncher.execute(request);
        } else {
            // Sends the same two events as the boss path, including p5 "0" on the show event, but
            // with no round trip.
            AnalyticsTracker.create()
                    .setAction("detail-profile")
                    .put("p", String.valueOf(userId))
                    .put("p3", "0")
                    .put("p4", "")
                    .put("p5", String.valueOf(7))
                    .send();

            String pageName = FeedTypeNames.toPageTypeName(jumpType);
            String midtypeSt = (midType == 1 || midType == 0) ? String.valueOf(midType) : "";
            AnalyticsTracker.create()
                    .setAction("extension-get-myhome-show")
                    .put("p", pageName)
                    .put("p5", "0")
                    .putLong("p6", userId)
                    .put("p8", midtypeSt)
                    .send();

            GetRouter.openGeekHomePage(userId, security, context, from);
        }
    }

    /**
     * Logs the detail event and a home-show event naming "customPage" without p5, p6 or p8. It
     * then passes url as the second argument to GetRouter.openGeekHomePage with from fixed at 1.
     * It has no userId guard and no boss check.
     */
    public static void openCustomGeekPage(Context context, long userId, String url) {
        AnalyticsTracker.create()
                .setAction("detail-profile")
                .put("p", String.valueOf(userId))
                .put("p3", "0")
                .put("p4", "")
                .put("p5", String.valueOf(7))
                .send();
        String pageName = "customPage";
        AnalyticsTracker.create()
                .setAction("extension-get-myhome-show")
                .put("p", pageName)
                .send();

        GetRouter.openGeekHomePage(userId, url, context, 1);
    }

    /**
     * Forwards an empty friend source, as openGeekHomeByUser does.
     */
    public static void openGeekHomeById(Context context, long userId, int from) {
        if (userId <= 0) return;
        openGeekHomeRemoteWithSource(context, userId, "", from);
    }

    public static void openGeekHomeByUser(Context context, long userId, long jobId, int from) {
        if (userId <= 0) return;
        openGeekHomeRemoteWithSource(context, userId, "", from);
    }

    /**
     * Unlike openGeekHomeRemote, this sends only the detail event, with friendSource in p4 and the
     * caller's from in p5. The boss request always carries the user id and never a security id.
     */
    public static void openGeekHomeRemoteWithSource(Context context, long userId, String friendSource, int from) {
        if (userId <= 0) return;

        if (UserManager.isBoss()) {
            GetBossOpenGeekHomePageRequest request = new GetBossOpenGeekHomePageRequest((new ApiRequestCallback<GetBossOpenGeekHomePageResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetBossOpenGeekHomePageResponse> extras) {
                    if (context == null) {
                        return;
                    }
                    if (extras != null && extras.value != null && extras.value.checkResult) {
                        AnalyticsTracker.create()
                                .setAction("detail-profile")
                                .put("p", String.valueOf(userId))
                                .put("p3", "0")
                                .put("p4", friendSource)
                                .put("p5", String.valueOf(from))
                                .send();

                        GetRouter.openGeekHomePageSimple(userId, context);
                    } else if (extras != null && extras.value != null && !LText.isEmptyOrNull(extras.value.message)) {
                        ToastUtils.showText(extras.value.message);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.toString());
                }

                @Override
                public void onComplete() {

                }
            }));
            request.geekUserId = userId;

            HttpLauncher.execute(request);
        } else {
            AnalyticsTracker.create()
                    .setAction("detail-profile")
                    .put("p", String.valueOf(userId))
                    .put("p3", "0")
                    .put("p4", friendSource)
                    .put("p5", String.valueOf(from))
                    .send();

            GetRouter.openGeekHomePageSimple(userId, context);
        }
    }
}
