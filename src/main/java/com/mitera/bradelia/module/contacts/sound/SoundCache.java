/*
 * Keeps voice clips in a "sound" folder under the app cache directory, with one file per URL. Each
 * file is named by passing the URL through MD5.convert and adding ".amr", so download, copyToCache
 * and SoundPlayer all find the same file for a given URL. The folder is created lazily whenever
 * its path is asked for.
 */
package com.mitera.bradelia.module.contacts.sound;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.MD5;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;
import net.bradelia.base.BaseFileDownloadCallback;
import net.bradelia.base.BaseFileDownloadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoundCache {
    private static final String TAG = SoundCache.class.getName();

    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static SoundCache instance;

    private SoundCache() {
    }

    public static SoundCache getInstance() {
        if (instance == null) {
            instance = new SoundCache();
        }
        return instance;
    }

    /**
     * Creates the folder when it is missing, so callers can build File paths against the result
     * straight away.
     */
    public String getSoundDir() {
        File file = new File(App.get().getAppCacheDir(), "sound");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    /**
     * The name depends only on the URL, so calling this twice with the same URL gives the same
     * name, and that is how a cached clip is found again.
     */
    public String getFileName(String url) {
        return MD5.convert(url) + ".amr";
    }

    /**
     * 如果文件不存在，则下载音频
     */
    public void download(String url) {
        // Starts a download only when the target file does not exist yet. Calling this again for a
        // URL that is already cached does nothing.
        String dir = getSoundDir();
        String fileName = getFileName(url);
        if (!new File(dir, fileName).exists()) {
            HttpLauncher.download(new BaseFileDownloadRequest(url, dir, fileName,
                    new BaseFileDownloadCallback() {
                        @Override
                        public void onSuccess(String filePath, File file) {
                        }

                        @Override
                        public void onFial(String filePath, HttpError e) {
                        }
                    }));
        }
    }

    /**
     * Writes sourceFile into the cache under the name for url, replacing any file already there,
     * so later playback of that URL finds it locally without downloading. It returns false if
     * opening or copying throws. A failure while closing either stream is only logged and does not
     * change the result.
     */
    public boolean copyToCache(File sourceFile, String url) {
        String dir = getSoundDir();
        String fileName = getFileName(url);
        FileInputStream fis = null;
        FileOutputStream out = null;
        try {
            if (sourceFile != null && sourceFile.exists()) {
                fis = new FileInputStream(sourceFile);
                out = new FileOutputStream(new File(dir, fileName));
                byte[] buffer = new byte[1444];
                int n;
                while ((n = fis.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                L.i(TAG, "复制语音文件，关闭文件输出流异常", e);
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                L.i(TAG, "复制语音文件，关闭文件输入流异常", e);
            }
        }
        return true;
    }
}
