/*
 * Shows and hides one part-time guide tip on a TipBar under a fixed key and routes its action and
 * close buttons to a TipListener. It also sends the two related server requests through
 * HttpLauncher. Each request runs the caller's Runnable only from its success handler.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import android.view.View;

import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekChangePartimeTypeRequest;
import net.bradelia.api.GeekCloseComplainTipResponse;
import net.bradelia.api.GeekClosePartimeGuideTipRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class PartTimeTip {

    public String tipText = "";

    private TipListener listener;

    public PartTimeTip(TipListener listener) {
        this.listener = listener;
    }

    public void showGuideTip(TipBar tipBar, String content, String confirmName) {
        if (tipBar == null) {
            return;
        }

        // Removing first drops any tip already held under this key before the freshly built one is
        // shown.
        tipBar.removeTip("TIP_PART_TIME_GUIDE");
        tipBar.showTip("TIP_PART_TIME_GUIDE", buildTip(content, confirmName));
    }

    private TipManager.Tip buildTip(String content, String confirmName) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = content;

        tip.actionText = confirmName;
        // The listener field is checked at click time, so a null TipListener leaves both buttons
        // doing nothing instead of throwing.
        tip.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onConfirm();
                }
            }
        };

        tip.closeOnLeft = true;
        // Closing the tip reports to onCancel, while the action button reports to onConfirm.
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancel();
                }
            }
        };
        return tip;
    }

    /**
     * Returns true only when the tip was showing and has now been hidden, so the caller can tell
     * whether this call acted.
     */
    public boolean hideGuideTip(TipBar tipBar) {
        if (tipBar == null) {
            return false;
        }

        boolean result = false;
        // 如果显示的是兼职提示，取消提示
        if (tipBar.isTipShowing("TIP_PART_TIME_GUIDE")) {
            tipBar.hideTip("TIP_PART_TIME_GUIDE");
            result = true;
        }

        return result;
    }

    /**
     * The callback runs on success only. The failure and completion handlers are empty, so a
     * failed change gives the caller no signal.
     */
    public void changePartimeType(long expectId, Runnable callback) {
        GeekChangePartimeTypeRequest request = new GeekChangePartimeTypeRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> ext) {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onFailed(HttpError httpError) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.expectId = expectId;
        HttpLauncher.execute(request);
    }

    public void closeGuideTip(Runnable callback) {
        GeekClosePartimeGuideTipRequest request =
                new GeekClosePartimeGuideTipRequest(new ApiRequestCallback<GeekCloseComplainTipResponse>() {

                    @Override
                    public void onSuccess(RequestExtras<GeekCloseComplainTipResponse> arg0) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onFailed(HttpError httpError) {
                        ToastUtils.showText(httpError.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Sends type 5. On failure the error reason is shown as a toast and the callback is not
        // run.
        request.type = 5;
        HttpLauncher.execute(request);
    }

    public interface TipListener {

        void onConfirm();

        void onCancel();
    }
}
