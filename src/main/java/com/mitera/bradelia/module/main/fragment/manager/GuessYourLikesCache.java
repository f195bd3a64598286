/*
 * Caches the latest guess-your-likes summary in memory only, with no preference storage, so every
 * field starts as null or 0 until fetch() succeeds. fetch() runs only for a geek user, fills the
 * fields from a valid banner and broadcasts a contacts refresh so readers pick up the new values
 * through the getters.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.RequestExtras;

import net.bradelia.api.F2GuessYourLikesResponse;
import net.bradelia.api.ZpGuessYourLikesRequest;
import net.bradelia.base.SimpleCallback;

public class GuessYourLikesCache {
    private String title, content;
    private long queryTime;
    private int unReadCount;
    private String searchCode;

    private static GuessYourLikesCache instance;

    static {
        instance = new GuessYourLikesCache();
    }

    public static GuessYourLikesCache getInstance() {
        return instance;
    }

    private GuessYourLikesCache() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getQueryTime() {
        return queryTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public void fetch() {
        if(UserManager.isGeek()) {
            new ZpGuessYourLikesRequest(new SimpleCallback<F2GuessYourLikesResponse>() {
                @Override
                public void onSuccess(RequestExtras<F2GuessYourLikesResponse> extras) {

                    // A missing or invalid banner leaves every field as it was, including the
                    // unread count.
                    boolean ready = extras.value.banner != null && extras.value.banner.isValid();
                    if(ready) {
                        // The title is a fixed string, not taken from the response.
                        title = "猜你想看";
                        content = extras.value.banner.topContentHighLight.content;
                        // Scaled by 1000 with a long literal, so the product is computed as long;
                        // a queryTs of 5 gives 5000.
                        queryTime = extras.value.queryTs * 1000L;
                        unReadCount = extras.value.unRead;
                        searchCode = extras.value.searchCode;

                        ContactManager.broadcastContactsRefresh(App.getAppContext());
                    }
                }
            }).execute();
        }
    }

    public void clear() {
        title = null;
        content = null;
        searchCode = null;
        queryTime = 0;
        unReadCount = 0;
    }
}
