/*
 * Relays resume text-selection follow and unfollow actions between views and the server through an
 * app-wide broadcast. sendSelectionResult broadcasts a SelectionResult, and every observer with a
 * registered receiver turns it into a GeekHighlightRequest through submitHighlight. When the
 * response reports success, the listener is notified, and for an unfollow result a job-follow
 * guide dialog is shown. The owner is held weakly; bind adds the observer to the owner's lifecycle
 * so that ON_DESTROY calls release, which unregisters both the receiver and the observer. A
 * receiver registered without bind stays registered until release or unregisterReceiver is called
 * explicitly.
 */
package com.mitera.bosszhpin.module_boss.component.resume.selection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bosszhpin.module_boss.component.resume.selection.bean.SelectionResult;
import com.mitera.bosszhpin.module_boss.component.resume.view.JobFollowDialog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.lang.ref.WeakReference;

import net.bradelia.api.GeekHighlightRequest;
import net.bradelia.api.GeekHighlightResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Any LifecycleOwner can bind, but the progress dialog and the follow dialog need the owner to be
 * a BaseActivity.
 */
public class BossViewResumeTextSelectionObserver<T extends LifecycleOwner> implements LifecycleObserver {
    /**
     * This is null before bind and after release. Being a weak reference, it does not keep a
     * destroyed owner alive.
     */
    protected WeakReference<T> ownerRef;

    public T getOwner() {
        return ownerRef != null ? ownerRef.get() : null;
    }
    /**
     * Returns null when the owner is not a BaseActivity or has been garbage-collected.
     */
    private BaseActivity getBaseActivity() {
        return getOwner() instanceof BaseActivity ? (BaseActivity) getOwner() : null;
    }

    /**
     * Returns this, so a caller can chain registerReceiver after bind.
     */
    public BossViewResumeTextSelectionObserver<T> bind(T owner) {
        this.ownerRef = new WeakReference<>(owner);
        registerLifecycle();
        return this;
    }

    /**
     * The receiver is removed first. unregisterLifecycle still needs ownerRef to reach the
     * lifecycle, so it clears the reference itself at the end. Both steps check for null, so a
     * second call does nothing.
     */
    public void release() {
        unregisterReceiver();
        unregisterLifecycle();
    }

    /**
     * The lifecycle runs this annotated callback when the owner is destroyed, which ties cleanup
     * to the owner without an explicit call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        release();
    }

    private void registerLifecycle() {
        if (getOwner() != null) {
            getOwner().getLifecycle().addObserver(this);
        }
    }

    private void unregisterLifecycle() {
        if (getOwner() != null) {
            getOwner().getLifecycle().removeObserver(this);
        }
        if (ownerRef != null) {
            ownerRef.clear();
            ownerRef = null;
        }
    }

    /**
     * 发送高亮结果
     */
    public static void sendSelectionResult(SelectionResult selResult) {
        // The action string must match the one registered in registerReceiver and checked in
        // onReceive, or the broadcast is never handled.
        final Intent intent = new Intent("action_text_selection_receiver");
        intent.putExtra("data_text_selection_result", selResult);
        // The result is stored as an extra and read back with getParcelableExtra, so
        // SelectionResult travels as a Parcelable copy, not the same instance.
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * There is at most one receiver per observer instance.
     */
    private TextSelectionReceiver receiver;
    /**
     * 注册广播
     */
    public BossViewResumeTextSelectionObserver<T> registerReceiver(OnTextSelectionListener listener) {
        // While a receiver exists, a listener passed in a later call is ignored.
        if (receiver == null) {
            receiver = new TextSelectionReceiver(listener);
            BroadcastUtils.registerReceiver(App.getAppContext(), receiver, "action_text_selection_receiver");
        }
        return this;
    }
    public void unregisterReceiver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(App.getAppContext(), new BroadcastReceiver[]{receiver});
            receiver = null;
        }
    }

    /**
     * 提交云端
     */
    public void submitHighlight(final SelectionResult result, final OnTextSelectionListener listener) {
        // A null result sends nothing and triggers no callbacks or dialogs.
        if (result != null) {
            ApiRequestCallback<GeekHighlightResponse> callback = new ApiRequestCallback<GeekHighlightResponse>() {
                // This defaults to the submitted result; withSelection can replace it before the
                // request runs.
                private SelectionResult selection = result;

                public ApiRequestCallback<GeekHighlightResponse> withSelection(SelectionResult selection) {
                    this.selection = selection;
                    return this;
                }

                @Override
                public void handleInChildThread(RequestExtras<GeekHighlightResponse> requestExtras) {
                    if (requestExtras.value.success) {
                        if (selection != null && listener != null) {
                            listener.onTextSelection(selection);
                        }
                    }
                }

                @Override
                public void onSuccess(RequestExtras<GeekHighlightResponse> requestExtras) {
                    if (requestExtras.value.success) {
                        // 如果不是关注,则弹出岗位关注弹窗
                        if (selection != null && !selection.isFollow) {
                            JobFollowDialog dialog = new JobFollowDialog();
                            dialog.showGuide(getBaseActivity(), selection.getJobId().longValue());
                        }
                    }
                }

                @Override
                public void onStart() {
                    // The progress dialog is shown only for a valid BaseActivity owner, and
                    // onComplete dismisses it under the same check.
                    if (ActivityUtils.isValid(getBaseActivity())) {
                        getBaseActivity().showProgressDialog();
                    }
                }

                @Override
                public void onComplete() {
                    if (ActivityUtils.isValid(getBaseActivity())) {
                        getBaseActivity().dismissProgressDialog();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            };
            GeekHighlightRequest request = new GeekHighlightRequest(callback);
            // The request sends 1 to follow the words and 2 to unfollow them.
            request.operateType = result.isFollow ? 1 : 2;
            request.securityJid = result.securityJid != null ? result.securityJid : "";
            // Surrounding whitespace is trimmed here, matching the trim applyHighlight does before
            // it computes local highlight ranges.
            request.words = result.selectionContent != null ? result.selectionContent.trim () : "";
            request.geekId = result.getUserId();
            HttpLauncher.execute(request);
        }
    }

    /**
     * 监听器
     */
    public interface OnTextSelectionListener {
        void onTextSelection(SelectionResult selectionResult);
    }


    /**
     * 广播接收器
     */
    public class TextSelectionReceiver extends BroadcastReceiver {

        public OnTextSelectionListener listener;

        public TextSelectionReceiver(OnTextSelectionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // As an inner class, the receiver calls back into its own observer. Every registered
            // observer receives every broadcast, and each one submits its own request.
            if (intent != null && "action_text_selection_receiver".equals(intent.getAction())) {
                SelectionResult result = intent.getParcelableExtra("data_text_selection_result");
                if (result != null) {
                    submitHighlight(result, listener);
                }
            }
        }
    }
}
