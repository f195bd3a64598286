/*
 * Shows a short, centred toast whose only content is an icon for a positive, neutral or negative
 * rating. At most one such toast is visible, because the previous one is cancelled before the next
 * is shown. The three public methods pass levels 2, 1 and 0 to one private builder.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;

public class FeedbackToast {
    /**
     * Last toast shown, kept so the next call can cancel it before it finishes.
     */
    private static Toast currentToast;

    public static void showPositiveFeedbackToast() {
        showFeedbackToast(2);
    }

    public static void showNeutralFeedbackToast() {
        showFeedbackToast(1);
    }

    public static void showNegativeFeedbackToast() {
        showFeedbackToast(0);
    }

    private static void showFeedbackToast(int feedback) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        Context context = App.get().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_feedback_toast, null);
        ImageView feedbackImageView = (ImageView) view.findViewById(R.id.iv_feedback_icon);
        // Any level other than 0, 1 or 2 leaves whatever icon the layout already defines.
        if (feedback == 0) {
            feedbackImageView.setImageResource(R.mipmap.ic_evaluation_not_good_gray);
        } else if (feedback == 1) {
            feedbackImageView.setImageResource(R.mipmap.ic_evaluation_normal_gray);
        } else if (feedback == 2) {
            feedbackImageView.setImageResource(R.mipmap.ic_evaluation_satisfied_gray);
        }
        // A Toast needs a Looper on the calling thread, so these methods should be called from the
        // main thread.
        currentToast = new Toast(context);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(view);
        currentToast.show();
    }
}
