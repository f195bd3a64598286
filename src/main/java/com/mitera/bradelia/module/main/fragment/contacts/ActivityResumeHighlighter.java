package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.ActivityLifecycleAdapter;

/**
 * MainActivity恢复时短暂高亮指定View的辅助类。
 * 监听MainActivity的onResume生命周期事件，将View背景设为按下色，1秒后恢复原有背景。
 */
public class ActivityResumeHighlighter {

    /**
     * 在MainActivity下一次onResume时，将指定View的背景高亮1秒
     *
     * @param view 需要高亮的View
     */
    public static void flashBackgroundOnMainResume(View view) {
        // A new callback is registered on every call and removes itself on the first MainActivity
        // resume; if that resume never happens it stays registered.
        App.get().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // MainActivity恢复时高亮一次，只触发一次
                if (activity instanceof MainActivity) {
                    App.get().unregisterActivityLifecycleCallbacks(this);
                    // The original background is captured before it is overwritten so it can be
                    // put back after 1 s.
                    Drawable latestMsgDrawable = view.getBackground();
                    view.setBackgroundColor(ContextCompat.getColor(activity, R.color.item_pressed_color));
                    App.get().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the restore if the Activity is finishing, and leaves the
                            // highlight on the view.
                            if (activity.isFinishing()) {
                                return;
                            }
                            view.setBackground(latestMsgDrawable);
                        }
                    }, 1000);
                }
            }
        });
    }
}
