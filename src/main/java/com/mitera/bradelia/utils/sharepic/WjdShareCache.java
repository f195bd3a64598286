/*
 * Maps each share image URL to a file in "wjdShare" under the app cache directory, named with the
 * MD5 of the URL plus ".jpg". It starts a download when that file does not exist yet. The download
 * callbacks are empty, so the outcome is visible only through the file appearing.
 */
package com.mitera.bradelia.utils.sharepic;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.MD5;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import java.io.File;

import net.bradelia.base.BaseFileDownloadCallback;
import net.bradelia.base.BaseFileDownloadRequest;

/**
 * Description: 分享图缓存
 */
public class WjdShareCache {

    private static WjdShareCache instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static WjdShareCache getInstance() {
        if (instance == null) {
            instance = new WjdShareCache();
        }
        return instance;
    }


    private WjdShareCache() {

    }

    public String getFileName(String url) {
        // The same URL always maps to the same name, which is how later calls find an earlier
        // download; the suffix is ".jpg" whatever the image type is.
        return MD5.convert(url) + ".jpg";
    }


    public String getCacheDir() {
        // The directory is created on demand, so callers can build file paths from the result
        // straight away.
        File dir = new File(App.get().getAppCacheDir(), "wjdShare");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }


    public void downloadPic(String url) {
        String dirPath = getCacheDir();
        String fileName = getFileName(url);
        File file = new File(dirPath, fileName);
        // An existing file means the image is cached and no request is made.
        if (!file.exists()) {
            BaseFileDownloadRequest request = new BaseFileDownloadRequest(url, dirPath, fileName,
                    new BaseFileDownloadCallback() {
                        @Override
                        public void onSuccess(String url, File file) {

                        }

                        @Override
                        public void onFial(String url, HttpError httpError) {

                        }
                    });
            HttpLauncher.download(request);

        }
    }
}
