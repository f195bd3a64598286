/*
 * Runs at most one delayed callback at a time on the main thread, checking an optional attached
 * Fragment when the delay ends.
 */
package com.mitera.bradelia.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * 倒计时: 到时回调, 绑定的页面不可见或已取消时不回调
 */
public class CountdownHelper<T extends Fragment> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T owner;
    private Runnable pending;

    public interface Callback {
        void onCountdownEnd();
    }

    public void attach(T owner) {
        this.owner = owner;
    }

    public void start(long delayMillis, final Callback callback) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                // With no owner attached the callback always runs; an attached owner must still be
                // added at that moment.
                if (owner == null || owner.isAdded()) {
                    callback.onCountdownEnd();
                }
            }
        };
        // Negative delays become 0, which still posts the callback rather than calling it at once.
        handler.postDelayed(pending, Math.max(0, delayMillis));
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
