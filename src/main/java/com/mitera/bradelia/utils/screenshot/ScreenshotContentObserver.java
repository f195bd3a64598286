/*
 * Watches a MediaStore image Uri and, on each change, reads only the newest row to decide whether
 * it is a fresh screenshot before telling the listener. handleLatestImage checks that row in
 * order: it must have been added within the last 10 seconds, match the screen width, and not have
 * been reported before. A row with a path column then goes through handleMediaPath's keyword test,
 * while a row without one is reported by handleMediaUri as a content Uri built from its id.
 * Reported strings live in one static list shared by every instance, so repeat callbacks hand a
 * row on only once.
 */
package com.mitera.bradelia.utils.screenshot;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.melrotor.lib.tlog.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class ScreenshotContentObserver extends ContentObserver {
    private String TAG = "ScreenShotContentObserver";
    private Uri uri;
    private ScreenshotListener listener;
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
    };
    /**
     * isScreenshotPath looks for these fragments anywhere in the lower-cased path, and one hit is
     * enough, so a matching folder name alone qualifies.
     */
    private static final String[] SCREENSHOT_KEYWORDS = new String[]{
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap",
            "截图",
            "截屏"
    };
    /**
     * Holds the path or Uri strings already seen, oldest first, for all instances; isDuplicate
     * keeps it at 20 entries or fewer.
     */
    private static final List<String> HANDLED_PATHS = new ArrayList<>();
    private static final String[] DESCRIPTION_PROJECTION = {
            MediaStore.Images.ImageColumns.DESCRIPTION,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATE_TAKEN
    };

    /**
     * The handler sets the thread onChange runs on, so the query and the short sleep in
     * handleLatestImage happen there.
     */
    public ScreenshotContentObserver(Uri uri, Handler handler, ScreenshotListener listener) {
        super(handler);
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The selfChange flag is ignored; every callback queries uri again and looks only at the
        // newest row.
        handleLatestImage(uri);
    }


    /**
     * 处理监听到的资源
     *
     * @param uri 监听的资源 Uri
     */
    private void handleLatestImage(Uri uri) {
        Cursor cursor = null;
        // Any exception, including an interrupted sleep, is printed and swallowed; the finally
        // block closes the cursor on every exit, including the early returns.
        try {
            // Sorting by date added descending puts the newest row first.
            cursor = App.get().getContentResolver().query(uri, PROJECTION, null,
                    null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (null != cursor && cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int columnDataPath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int columnDateToken = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int columnIndexDateADD = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int columnIndexWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int columnIndexHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                int columnIndexDateModified = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);

                long dateToken = cursor.getLong(columnDateToken);
                int date_width = cursor.getInt(columnIndexWidth);
                int date_height = cursor.getInt(columnIndexHeight);
                long dateAdd = cursor.getLong(columnIndexDateADD);
                long date_modified = cursor.getLong(columnIndexDateModified);
                TLog.info(TAG, "date_width=%d, date_height=%d ,dateToken=%s  dateAdd=%s  date_modified=%d",
                        date_width, date_height, dateToken, dateAdd, date_modified);
                //处理时间
                boolean unit10 = String.valueOf(dateAdd).length() == 10;
                // DATE_ADDED is treated as seconds when it has exactly 10 digits and multiplied by
                // 1000; a value of any other length is used as milliseconds unchanged.
                long dateAddMillis = dateAdd;
                if (unit10) {
                    dateAddMillis = dateAdd * 1000;
                }
                // A row added more than 10000 ms ago is dropped, and so is a negative interval,
                // which means a time ahead of the clock; for example, 12 s ago gives 12000 and
                // returns.
                long interval = System.currentTimeMillis() - dateAddMillis;
                //过滤超过10s的截图
                if (interval > 10 * 1000 || interval < 0) {
                    TLog.info(TAG, "dateToken=%s ,dateAdd=%s", dateToken, dateAdd);
                    return;
                }
                //给时间1000ms的缓冲时间
                if (interval > 0 && interval < 1000) {
                    // A row under one second old makes the thread wait as long as has already
                    // passed, so 300 ms ago means a 300 ms sleep; an interval of exactly 0 means
                    // no wait.
                    Thread.sleep(interval);
                }

                int screenWidth = DensityUtils.getScreenWidth(App.get());
                //过滤宽度与屏幕宽度不同的图片
                if (date_width != screenWidth) {
                    TLog.info(TAG, "width diff => date_width=%d, date_height=%d , dateAdd=%s  date_modified=%d",
                            date_width, date_height, dateAdd, date_modified);
                    return;
                }
                // The path is recorded by isDuplicate before the keyword test, so a non-screenshot
                // path is also remembered and skipped on later changes. The log after it runs
                // either way.
                if (columnDataPath > -1) {
                    String data = cursor.getString(columnDataPath);
                    if (!TextUtils.isEmpty(data) && !isDuplicate(data)) {
                        handleMediaPath(data);
                    }
                    TLog.info(TAG, "ImageColumns.DATA  data=%s , file#exists=%b ",
                            data, new File(data).exists());
                } else if (columnId > -1) {
                    // With no path column, the id is appended to the external images content Uri
                    // and reported without a keyword test.
                    String dataId = cursor.getString(columnId);
                    //eg: 51819
                    Uri photoUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                            + File.separator + dataId);
                    //content://media/external/images/media/51819
                    TLog.info(TAG, "ImageColumns._ID   dataId=%s, photoUri%s",
                            dataId, photoUri.toString());
                    // This check uses the Uri string, so the same image reached by path and by id
                    // counts as two different entries.
                    if (!isDuplicate(photoUri.toString())) {
                        handleMediaUri(photoUri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaPath(String filePath) {
        // The listener receives the path with a null Uri only when a keyword matches; otherwise
        // the call just logs.
        if (listener != null && isScreenshotPath(filePath)) {
            listener.onScreenshot(filePath, null);
            TLog.info(TAG, "handleMediaRowData %s=", filePath);
        } else {
            TLog.debug(TAG, "Not screenshot event");
        }
    }

    private void handleMediaUri(Uri uri) {
        if (null != listener) {
            listener.onScreenshot(null, uri);
            TLog.info(TAG, "handleMediaRowData");
        } else {
            TLog.debug(TAG, "Uri Not screenshot event");
        }
    }

    /**
     * Returns true for a string already in the list; otherwise it records the string and returns
     * false. At 20 entries, the five oldest are dropped first, so the list falls to 15 and then to
     * 16 after the add.
     */
    private boolean isDuplicate(String path) {
        // 记录最新的20条，避免重复
        String item = path;
        if (HANDLED_PATHS.contains(item)) {
            return true;
        }
        if (HANDLED_PATHS.size() >= 20) {
            HANDLED_PATHS.subList(0, 5).clear();
        }
        HANDLED_PATHS.add(item);
        return false;
    }

    private boolean isScreenshotPath(String path) {
        // Lower-casing with the default locale makes the match ignore case, so
        // /Pictures/Screenshots/a.png matches "screenshot".
        String lowerPath = path.toLowerCase();
        for (String keyWord : SCREENSHOT_KEYWORDS) {
            if (lowerPath.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }
}
