/*
 * Holds one replaceable WorkExpCallback that reports work experiences added or removed by unique
 * id. It also keeps a weak reference to the owning info fragment, so this holder does not keep the
 * fragment alive. getWorkExpCallback returns null until a callback is set.
 */
package com.mitera.bradelia.get.homepage.data.manager;

import com.mitera.bradelia.get.homepage.fragment.BossInfoFragment;

import java.lang.ref.WeakReference;

/**
 * Boss主页工作经历的增删回调，由作者信息页持有
 */
public class BossWorkExpManager {

    private final WeakReference<BossInfoFragment> fragmentRef;
    private WorkExpCallback workExpCallback;

    public BossWorkExpManager(BossInfoFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public WorkExpCallback getWorkExpCallback() {
        return workExpCallback;
    }

    public void setWorkExpCallback(WorkExpCallback callback) {
        this.workExpCallback = callback;
    }

    public interface WorkExpCallback {
        void onWorkExpAdded(long uniqueId);

        void onWorkExpRemoved(long uniqueId);
    }
}
