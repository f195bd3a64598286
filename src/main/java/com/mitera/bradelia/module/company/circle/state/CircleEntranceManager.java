/*
 * Holds the company-circle entry state: whether it is open, its logo and its description.
 * requestEntrance fetches this state from the server, and the getters read the copy kept in
 * memory. On success the fields are overwritten and a contacts refresh is broadcast so the contact
 * screens can re-read them. The single instance is created eagerly and shared across the app.
 */
package com.mitera.bradelia.module.company.circle.state;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.ContactManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetCircleEntranceResponse;
import net.bradelia.api.GetCircleRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司圈跳转入口
 */
public class CircleEntranceManager {
    /**
     * Eagerly built single instance; every caller reads and writes the same fields through
     * getInstance.
     */
    private static CircleEntranceManager instance = new CircleEntranceManager();
    private String enterLogo;

    public static CircleEntranceManager getInstance() {
        return instance;
    }

    private CircleEntranceManager() {
    }

    private boolean openStatus;
    private String desc;

    public void requestEntrance() {

        HttpLauncher.execute(new GetCircleRequest(new ApiRequestCallback<GetCircleEntranceResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCircleEntranceResponse> extras) {
                GetCircleEntranceResponse response = extras.value;
                // A null body leaves the previous values untouched, but the refresh below is still
                // broadcast.
                if (response != null) {
                    enterLogo = response.enterLogo;
                    openStatus = response.openStatus;
                    desc = response.desc;
                }
                // The broadcast goes out after the fields are assigned, so listeners that call the
                // getters see the new values.
                ContactManager.broadcastContactsRefresh(App.getAppContext());
            }

            // On failure nothing changes, and the last successful values stay in place.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {

            }
        }));
    }


    public String getEnterLogo() {
        return enterLogo;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void clear() {
        enterLogo = "";
        openStatus = false;
    }
}
