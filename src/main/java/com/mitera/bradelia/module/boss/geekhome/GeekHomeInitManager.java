/*
 * Decides, for a non-boss user, whether their geek home profile is open before running an action.
 * ensureGeekHomeInit combines a flag cached on the singleton with the user id saved in SP. If the
 * flag is false or the saved id differs from the current one, it saves the id and asks the server
 * through requestProfileStatus. It then updates the flag and runs either the opened action or,
 * after sending an analytics event, the guide action. Bosses, and users already confirmed as open,
 * run the opened action at once.
 */
package com.mitera.bradelia.module.boss.geekhome;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsFactory;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetGeekHomeProfileRequest;
import net.bradelia.api.GetGeekHomeProfileResponse;
import net.bradelia.base.ApiRequestCallback;

public class GeekHomeInitManager {
    private static GeekHomeInitManager instance = new GeekHomeInitManager();
    /**
     * Held in memory only, so it starts false in each process and forces one server query, while
     * the user id it belongs to is kept in SP.
     */
    private boolean profileOpened;

    public boolean isProfileOpened() {
        return profileOpened;
    }

    public void setProfileOpened(boolean profileOpened) {
        this.profileOpened = profileOpened;
    }

    public static GeekHomeInitManager getInstance() {
        return instance;
    }

    private GeekHomeInitManager() {
    }

    public static void requestProfileStatus(ProfileCallback callback) {
        GetGeekHomeProfileRequest request = new GetGeekHomeProfileRequest(
                new ApiRequestCallback<GetGeekHomeProfileResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<GetGeekHomeProfileResponse> responseData) {
                        GetGeekHomeProfileResponse response = responseData.value;
                        // Passes the server's openProfile value straight to the caller.
                        callback.onResult(response.openProfile);
                    }

                    @Override
                    public void onFailed(HttpError reason) {
                        // On failure only a toast is shown; the callback is never invoked, so
                        // neither of the caller's actions runs.
                        T.ss(reason.getErrorReason());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
        request.geekId = UserManager.getUid();
        HttpLauncher.execute(request);
    }

    public static void ensureGeekHomeInit(Runnable openedAction, Runnable guideAction, int from) {
        // 未确认当前用户主页已开启时，重新查询主页状态
        if (!UserManager.isBoss() && (!getInstance().isProfileOpened() || UserManager.getUid() != SP.get().getLong("GeekHomeInitManager_userId"))) {
            // The current id is stored before the request returns, so it is saved even when the
            // query fails.
            SP.get().putLong("GeekHomeInitManager_userId", UserManager.getUid());
            requestProfileStatus(new ProfileCallback() {
                @Override
                public void onResult(boolean open) {
                    if (open) {
                        GeekHomeInitManager.getInstance().setProfileOpened(true);
                        openedAction.run();
                    } else {
                        GeekHomeInitManager.getInstance().setProfileOpened(false);
                        // Records from as the p parameter of the event before the guide action
                        // runs.
                        AnalyticsFactory.create().setAction("geek-nickname-guide").put("p", String.valueOf(from)).send();
                        guideAction.run();
                    }
                }
            });
            return;
        }
        // Reached by bosses, and by users whose flag is true for the id saved in SP.
        openedAction.run();
    }

    public interface ProfileCallback {
        void onResult(boolean open);
    }
}
