/*
 * Fetches the startup advert list, replaces the stored adverts with it, updates each advert's
 * display-count record and warms the disk image cache. All the work happens in
 * handleInChildThread. The success, complete and failure callbacks do nothing, so a failed request
 * leaves the stored adverts untouched.
 */
package com.mitera.bradelia.service;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertCountBean;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetStartupAdRequest;
import net.bradelia.api.GetStartupAdResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 拉取开屏广告存库，并预先把图片下到磁盘缓存，下次启动时由 ScreenAdvertTask 选出展示
 */
public class ScreenAdvertService {

    public static void start(Context context) {
        HttpLauncher.execute(new GetStartupAdRequest(new ApiRequestCallback<GetStartupAdResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetStartupAdResponse> result) {
                GetStartupAdResponse response = result.value;
                // A null response returns before the delete, keeping the old adverts.
                if (response == null) return;
                // Any non-null response clears the table first, so a reply with a null list leaves
                // no adverts stored.
                App.get().db().deleteAll(ScreenAdvertBean.class);
                if (response.adList == null) return;
                long now = System.currentTimeMillis();
                for (GetStartupAdResponse.StartupAd ad : response.adList) {
                    // Entries that are null or have an id of 0 or less are skipped.
                    if (ad == null || ad.id <= 0) continue;
                    ScreenAdvertBean bean = new ScreenAdvertBean();
                    bean.advertId = ad.id;
                    bean.photo = ad.photo;
                    bean.showTime = ad.showTime;
                    bean.target = ad.target;
                    App.get().db().save(bean);

                    ScreenAdvertCountBean count = App.get().db().queryById(ad.id, ScreenAdvertCountBean.class);
                    // An existing count record keeps its original showDate; only a first sighting
                    // is stamped with the current time.
                    if (count == null) {
                        count = new ScreenAdvertCountBean();
                        count.aid = ad.id;
                        count.showDate = now;
                    }
                    // The display rules are overwritten from the server on every fetch.
                    count.showType = ad.showType;
                    count.showCount = ad.showCount;
                    ScreenAdvertCountBean.saveDatabase(count);

                    // Skipped when the advert has no photo address or Fresco is not initialised.
                    if (ad.photo != null && Fresco.hasBeenInitialized()) {
                        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(ad.photo)), null);
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetStartupAdResponse> result) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }
}
