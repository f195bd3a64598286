/*
 * Queues incoming call invitations and handles them one at a time. addTask and onActivityResumed
 * both call processNext. It takes the oldest bean only when no status request is in flight, the
 * session state is 1, and a foreground activity other than the welcome or launcher-pop screens
 * exists. For that bean it asks the server for the media status. If both returned statuses are 0,
 * it hands the bean to ReceiveInterviewHandler. onComplete then clears the running flag and tries
 * the next bean. The queue methods are synchronized, while running is a plain field.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Activity;

import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.WelcomeActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.SessionUtils;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetMediaStatusRequest;
import net.bradelia.api.MediaStatusResponse;
import net.bradelia.base.ApiRequestCallback;

public class ReceiveCallingManager {
    /**
     * Eager singleton, created when the class loads.
     */
    private static ReceiveCallingManager instance = new ReceiveCallingManager();

    public static ReceiveCallingManager getInstance() {
        return instance;
    }

    private final List<AVideoInterviewBean> pendingBeans = new ArrayList<>();

    private boolean running;

    private ReceiveCallingManager() {
    }

    /**
     * Beans equal to one still waiting are dropped. Once a bean has been dequeued, an equal bean
     * can be queued again.
     */
    private synchronized void enqueue(AVideoInterviewBean bean) {
        if (containsBean(bean)) {
            return;
        }
        pendingBeans.add(bean);
    }

    public synchronized void clearTasks() {
        pendingBeans.clear();
    }

    /**
     * Oldest first; returns null on an empty list.
     */
    private synchronized AVideoInterviewBean dequeueNext() {
        if (!LList.isEmpty(pendingBeans)) {
            return pendingBeans.remove(0);
        }
        return null;
    }

    private synchronized boolean containsBean(AVideoInterviewBean bean) {
        for (AVideoInterviewBean item : pendingBeans) {
            if (item != null && item.equals(bean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A resume retries beans that waited while a blocked screen was in front.
     */
    public void onActivityResumed(Activity activity) {
        L.d("ReceiveCallingManager", "生命周期OnResume: " + activity);
        processNext();
    }

    private void processNext() {
        L.d("ReceiveCallingManager", "doNextTask: 是否有运行" + running);
        // Keeps at most one status request in flight.
        if (running) return;

        Activity currentActivity = ForegroundMonitor.getInstance().getCurrentActivity();
        // When blocked, beans stay queued instead of being dropped, and are picked up on a later
        // add or resume.
        if (!canReceiveCall() || currentActivity == null ||
                currentActivity instanceof WelcomeActivity || currentActivity instanceof LauncherPopActivity) {
            return;
        }

        AVideoInterviewBean bean = null;
        synchronized (this) {
            // The count and the dequeue happen under one lock so another thread cannot empty the
            // list in between.
            int size = LList.getCount(pendingBeans);
            if (size > 0) {
                bean = dequeueNext();
            }
            L.d("ReceiveCallingManager", "集合大小: " + size);
        }

        if (bean != null) {
            running = true;
            AVideoInterviewBean inviteBean = bean;
            requestMediaStatus(bean, new ApiRequestCallback<MediaStatusResponse>() {
                @Override
                public void onComplete() {
                    // Clearing the flag before recursing lets the queue drain bean by bean. A
                    // failed request has already removed its bean, so that bean is not retried.
                    running = false;
                    L.d("ReceiveCallingManager", "完成上一个，自动执行下一个: ");
                    processNext();
                }

                @Override
                public void onSuccess(RequestExtras<MediaStatusResponse> extras) {
                    MediaStatusResponse data = extras.value;
                    // Any other status combination discards the bean without showing anything.
                    if ((data.mediaStatus == 0) && (data.inviteStatus == 0)) {
                        new ReceiveInterviewHandler(inviteBean).dispatch();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                }
            });
        }
    }

    private boolean canReceiveCall() {
        return SessionUtils.getState() == 1;
    }

    public void addTask(AVideoInterviewBean bean) {
        if (bean == null) return;
        L.d("ReceiveCallingManager", "添加任务: ");
        enqueue(bean);
        processNext();
    }

    private void requestMediaStatus(AVideoInterviewBean inviteBean, ApiRequestCallback callback) {
        GetMediaStatusRequest request = new GetMediaStatusRequest(callback);
        InviteInfoBean info = inviteBean.getInviteInfoBean();
        // An empty string is sent when the bean has no invite info.
        request.inviteId = (info != null) ? String.valueOf(info.inviteId) : "";
        request.mediaRoomId = inviteBean.getRoomId();
        HttpLauncher.execute(request);
    }

    /**
     * Only the queue is cleared; a request already in flight still completes and calls
     * processNext.
     */
    public void clearAll() {
        clearTasks();
    }
}
