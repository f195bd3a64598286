/*
 * Shows, removes and reports a single complaint tip on a TipBar, always under the same key, and
 * forwards the tip's action and close taps to a ComplainTipCallback. show() records the content
 * and complainType that the later analytics calls and the close request read. It is therefore
 * expected to run before consumeTip(), openInterviewDetail() or fetchCloseComplainTip(); until
 * then complainType is 0.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interviews.router.InterviewRouter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GeekCloseComplainTipRequest;
import net.bradelia.api.GeekCloseComplainTipResponse;
import net.bradelia.base.ApiRequestCallback;

public class ComplainTipHelper {
    /**
     * Public and written by show(); an empty value keeps show() from adding a tip.
     */
    public String content = "";
    public int complainType;

    private ComplainTipCallback listener;

    public ComplainTipHelper(ComplainTipCallback listener) {
        this.listener = listener;
    }

    public void show(TipBar tipBar, String content, int complainType, String actionText) {
        if (tipBar == null) {
            return;
        }
        this.content = content;
        this.complainType = complainType;
        // The old tip is removed before the check, so a call with empty content or a negative
        // complainType just clears any tip that was showing.
        tipBar.removeTip("TIP_INTERVIEW_BREAK_APPOINTMENT");
        if (!StringUtils2.isEmpty(this.content) && complainType >= 0) {
            tipBar.addTip("TIP_INTERVIEW_BREAK_APPOINTMENT", buildTip(content, actionText));
        }
    }

    private TipManager.Tip buildTip(String content, String actionText) {
        TipManager.Tip tip = new TipManager.Tip();
        tip.content = content;
        tip.actionText = actionText;
        tip.actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; then a tap calls nothing here.
                if (listener != null) {
                    listener.onAction();
                }
            }
        };
        tip.closeOnLeft = true;
        tip.closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        };
        return tip;
    }

    /**
     * Returns true only when the tip was showing; it then removes the tip and sends an event whose
     * p is 1 for complainType 0 and 2 for any other value, so 3 gives 2.
     */
    public boolean consumeTip(TipBar tipBar, int messageType) {
        if (tipBar == null) {
            return false;
        }
        if (tipBar.hasTip("TIP_INTERVIEW_BREAK_APPOINTMENT")) {
            tipBar.removeTip("TIP_INTERVIEW_BREAK_APPOINTMENT");
            AnalyticsTracker.create()
                    .setAction("system-newguide-f1-interview")
                    .putInt("p", complainType == 0 ? 1 : 2)
                    .send();
            return true;
        }
        return false;
    }

    public void openInterviewDetail(Context ctx) {
        InterviewRouter.openAppointment(ctx);
        AnalyticsTracker.create()
                .setAction("system-newguide-f1-interviewdetail")
                .putInt("p", complainType == 0 ? 1 : 2)
                .send();
    }

    /**
     * Sends the complainType from the last show() to the server; callback runs only on success,
     * while a failure shows the error reason in a toast and skips callback.
     */
    public void fetchCloseComplainTip(final Runnable callback) {
        GeekCloseComplainTipRequest request = new GeekCloseComplainTipRequest(new ApiRequestCallback<GeekCloseComplainTipResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekCloseComplainTipResponse> extras) {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.complainType = complainType;
        HttpLauncher.execute(request);
    }

    public interface ComplainTipCallback {
        void onClose();

        void onAction();
    }
}
