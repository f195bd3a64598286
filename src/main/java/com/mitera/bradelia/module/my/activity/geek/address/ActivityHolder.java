/*
 * Keeps a BaseActivity behind a WeakReference, so holding this object does not keep the activity
 * reachable; getActivity returns null once the activity has been collected.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import com.mitera.bradelia.base.BaseActivity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    protected String tag = getClass().getSimpleName();
    protected WeakReference<BaseActivity> activityRef;

    public ActivityHolder(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public BaseActivity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }


    public interface ProgressListener {
        void onShow();
        void onHide();
    }

    /**
     * Subclasses need only implement onShow, because onHide does nothing here.
     */
    public abstract static class EmptyProgressListener implements ProgressListener {
        @Override
        public void onHide() {

        }
    }

}
