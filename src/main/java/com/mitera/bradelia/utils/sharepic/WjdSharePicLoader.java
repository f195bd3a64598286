/*
 * Fetches the list of share image URLs from the server and passes each URL whose file is not yet
 * cached to WjdShareCache for download. The list is handled in handleInChildThread, and the other
 * callbacks are empty, so callers get no success or failure signal. The singleton is created on
 * first use.
 */
package com.mitera.bradelia.utils.sharepic;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.List;

import net.bradelia.api.GetWjdSharePicListRequest;
import net.bradelia.api.GetWjdSharePicListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Description: 拉取分享图片
 */
public class WjdSharePicLoader {

    private static WjdSharePicLoader instance;

    public static WjdSharePicLoader getInstance() {
        if (instance == null) {
            instance = new WjdSharePicLoader();
        }
        return instance;
    }

    public void fetchSharePicList() {
        GetWjdSharePicListRequest request = new
                GetWjdSharePicListRequest(new ApiRequestCallback<GetWjdSharePicListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetWjdSharePicListResponse> extras) {
                super.handleInChildThread(extras);
                // A null list is skipped; an empty list simply downloads nothing.
                if (extras.value.getList() != null) {
                    downloadMissingPics(extras.value.getList());
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetWjdSharePicListResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError err) {

            }

            @Override
            public void onComplete() {

            }

        });
        HttpLauncher.execute(request);
    }


    /**
     * 下载本地缺失的图片
     *
     * @param list 图片地址列表
     */
    public void downloadMissingPics(List<String> list) {
        // Each URL is resolved to the same path WjdShareCache uses, so the existence check matches
        // its cache; downloadPic checks the file again before requesting it.
        for (String url : list) {
            String dirPath = WjdShareCache.getInstance().getCacheDir();
            String filePath = WjdShareCache.getInstance().getFileName(url);
            File file = new File(dirPath, filePath);
            if (!file.exists()) {
                WjdShareCache.getInstance().downloadPic(url);
            }
        }
    }
}
