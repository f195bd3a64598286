/*
 * Watches the internal and external MediaStore image tables while the activity is resumed. When a
 * screenshot is reported, it passes the screenshot on to an optional listener, logs an analytics
 * event and shows a screenshot dialog. Both content observers share one listener built in the
 * constructor. onResume registers them and onPause removes them; these run when the object is
 * added as an observer to a lifecycle. sourceType and options only feed the analytics event.
 */
package com.mitera.bradelia.utils.screenshot;

import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

public class ScreenShotSetting implements LifecycleObserver {

    private FragmentActivity activity;
    private ScreenshotListener listener;
    private ScreenshotContentObserver internalObserver;
    private ScreenshotContentObserver externalObserver;
    /**
     * Holds the last dialog shown, so the next screenshot can dismiss it first.
     */
    ScreenShotDialogFragment dialogFragment;
    private int sourceType;
    private String[] options;

    public ScreenShotSetting(FragmentActivity activity) {
        this.activity = activity;
        // The outside listener is told first. A file path is preferred over a URI; when both are
        // empty, the outside listener is still called but no dialog or event follows.
        ScreenshotListener screenshotListener = new ScreenshotListener() {
            @Override
            public void onScreenshot(String screenshotFilePath, Uri screenshotuUi) {
                if (listener != null) {
                    listener.onScreenshot(screenshotFilePath, screenshotuUi);
                }
                if (!LText.empty(screenshotFilePath)) {
                    showDialogForPath(screenshotFilePath);
                } else if (screenshotuUi != null) {
                    showDialogForUri(screenshotuUi);
                }
            }
        };
        // Both observers deliver on the same handler and share one listener, so a screenshot is
        // handled the same way whichever table reports it.
        internalObserver = new ScreenshotContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ScreenshotHandler.getHandler(), screenshotListener);
        externalObserver = new ScreenshotContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ScreenshotHandler.getHandler(), screenshotListener);
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    private void showDialogForPath(String path) {
        reportScreenshotEvent();
        // The earlier dialog is dismissed before the field is replaced by the new one.
        if (dialogFragment != null && dialogFragment.getShowsDialog()) {
            dialogFragment.dismiss();
        }
        dialogFragment = ScreenShotDialogFragment.newInstance(path);
        dialogFragment.show(activity.getSupportFragmentManager(), "screenshot");
    }

    private void showDialogForUri(Uri uri) {
        reportScreenshotEvent();
        if (dialogFragment != null && dialogFragment.getShowsDialog()) {
            dialogFragment.dismiss();
        }
        dialogFragment = ScreenShotDialogFragment.newInstance(uri);
        dialogFragment.show(activity.getSupportFragmentManager(), "screenshot");
    }

    void reportScreenshotEvent() {
        // p is sourceType as text and p2 is the first option, or "" when options is null or empty;
        // for example setSourceType(3) with setOptions("share", "save") sends p "3" and p2
        // "share".
        AnalyticsTracker.create().setAction("screenshot-option").put("p", sourceType + "").put("p2", LList.isEmpty(options) ? "" : options[0]).send();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        //1.需要注册所有权限,否则读不到截图数据
        //2.SD可能读取不到
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        // notifyForDescendants is true, so changes to individual image rows under each table are
        // reported.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Removing both observers here mirrors onResume, so nothing is delivered while the
        // activity is paused.
        activity.getContentResolver().unregisterContentObserver(internalObserver);
        activity.getContentResolver().unregisterContentObserver(externalObserver);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setOptions(String... options) {
        this.options = options;
    }
}
