/*
 * Fragment base that adds an overridable destroy hook, a receiver unregister that swallows any
 * exception, and a typed findViewById helper.
 */
package com.mitera.bradelia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import com.zalsara.lbase.activity.fragment.LFragment;

public abstract class BaseFragment extends LFragment {

    @Override
    public void onDestroy() {
        // Runs before the parent's onDestroy, so subclass cleanup happens first.
        destroy();
        super.onDestroy();
    }

    public void destroy() {
    }

    public void unregisterReceiver(Context context, BroadcastReceiver bc) {
        try {
            context.unregisterReceiver(bc);
        } catch (Exception ig) {
        }
    }

    public <T extends View> T find(View v, int resId) {
        return v.findViewById(resId);
    }
}
