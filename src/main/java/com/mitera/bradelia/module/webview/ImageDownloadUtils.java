/*
 * Saves images into the app's Pictures folder. downloadImageToSdcardWithFresco fetches a URL over
 * HttpURLConnection on a new thread and shows the result as a toast through the main handler.
 * saveBitmapToLocalImage writes a Bitmap as JPEG on the caller's thread. Both resolve the folder
 * through pictureDir, which prefers external app storage and falls back to internal storage.
 */
package com.mitera.bradelia.module.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载保存到相册目录
 */
public class ImageDownloadUtils {

    public static void downloadImageToSdcardWithFresco(final Context context, final String url) {
        // For a null or empty URL no thread is started and no toast appears.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(context, url);
                // Toasts must be shown on the main thread, so the result is posted back there.
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        T.ss(ok ? "图片已保存" : "图片保存失败");
                    }
                });
            }
        }, "image-download").start();
    }

    /**
     * 位图存为 JPEG 到相册目录；fileName 为空时按时间命名
     */
    public static boolean saveBitmapToLocalImage(String fileName, Bitmap bitmap, Context context, boolean showToast) {
        boolean ok = false;
        File dir = pictureDir(context);
        if (bitmap != null && dir != null) {
            // A given fileName is used as is and replaces any existing file of that name;
            // otherwise the name is img_<current millis>.jpg.
            File file = new File(dir, TextUtils.isEmpty(fileName) ? "img_" + System.currentTimeMillis() + ".jpg" : fileName);
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG quality; compress returns false if encoding
                // fails.
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                ok = false;
            }
        }
        // A null bitmap or an unusable folder still reaches this point with ok false, so the
        // failure toast is shown.
        if (showToast) {
            T.ss(ok ? "图片已保存" : "图片保存失败");
        }
        return ok;
    }

    private static File pictureDir(Context context) {
        // This is an app-specific external folder. It is null when shared storage is unavailable,
        // and then the app's internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // If the folder cannot be created, both callers report failure.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private static boolean download(Context context, String url) {
        File dir = pictureDir(context);
        if (dir == null) {
            return false;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as failure before any file has been created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Deletes a partly written file so a failed download leaves nothing behind.
            file.delete();
            return false;
        } finally {
            // Disconnect runs on every path once a connection has been opened.
            if (connection != null) connection.disconnect();
        }
    }
}
