/*
 * Keeps the host activity's screen on when the page asks, and clears that again when the same
 * activity is destroyed.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.mitera.bradelia.module.my.activity.geek.jobstatus.ActivityLifecycleAdapter;
import com.mitera.bradelia.module.webview.WebViewHost;

public class KeepScreenJsAction extends BaseJsi {

    public KeepScreenJsAction(WebViewHost host) {
        super(host);
    }

    @Override
    public void handle(PostMessage data) {
        // Nothing happens when the host has no activity or the activity has no window.
        Activity activity = getHost().getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                // 保持亮屏
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // 页面销毁时取消亮屏
                activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityDestroyed(Activity destroyedActivity) {
                        if (destroyedActivity == activity) {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }

                        super.onActivityDestroyed(destroyedActivity);
                    }
                });
            }
        }
    }
}
