/*
 * Shows a bottom-sheet dialog built from a JobRecommendCard, with highlighted ranges of the card's
 * content colored green. The close button sends a disable request and shows a progress dialog
 * while it runs. The agree button opens the card's jumpUrl through ProtocolHandler. Both buttons
 * dismiss the dialog and send an analytics event with the content. At most one dialog is held in
 * bottomDialog: each show dismisses the previous one before building a new one.
 */
package com.mitera.bradelia.module.main.fragment.contacts.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.GetDisableGuessDzExpectRequest;
import net.bradelia.api.GetDisableGuessDzExpectResponse;
import net.bradelia.api.bean.ConentHighLight;
import net.bradelia.api.bean.JobRecommendCard;
import net.bradelia.base.ApiRequestCallback;

public class ContactsDzExpectDialog {
    private BottomViewDialog bottomDialog;
    private BaseActivity activity;

    public ContactsDzExpectDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns without touching any current dialog if the activity, highlight data, content or
     * index list is missing or empty.
     */
    public void showDialog(final JobRecommendCard card) {
        if (activity == null) {
            return;
        }
        ConentHighLight contentHighLight = card.bottomContentHighLight;
        if (contentHighLight == null) {
            return;
        }
        final String content = contentHighLight.content;
        if (LText.empty(content)) {
            return;
        }
        List<HighLight> indexList = contentHighLight.indexList;
        if (LList.isEmpty(indexList)) {
            return;
        }

        // The previous dialog is dismissed only after validation passes, so only one dialog stays
        // referenced.
        dismissDialog();

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_dz_expect, null);
        MTextView textviewTips = dialogView.findViewById(R.id.textview_tips);
        MTextView textviewAgree = dialogView.findViewById(R.id.textview_agree);
        MTextView tvGray = dialogView.findViewById(R.id.grayTips);
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        contentBuilder.append(content);
        try {
            for (HighLight highLight : indexList) {
                if (highLight != null) {
                    int start = highLight.getStart();
                    int end = highLight.getEnd();
                    // Ranges with a negative start or with end not after start are skipped. If an
                    // end runs past the content, setSpan throws, and the catch below drops that
                    // range and every later one. For example, with content of length 10, [2,5] is
                    // colored, while [8,15] stops the loop.
                    if (start >= 0 && start < end) {
                        // INCLUSIVE_INCLUSIVE spans grow to cover text later inserted at either
                        // edge.
                        contentBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.light_green)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
        }
        textviewTips.setText(contentBuilder);
        tvGray.setText(card.bottomGrayContent);
        dialogView.findViewById(R.id.closeDialog).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The request runs asynchronously while the dialog is dismissed right below,
                // without waiting for its result.
                new GetDisableGuessDzExpectRequest(new ApiRequestCallback<GetDisableGuessDzExpectResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(RequestExtras<GetDisableGuessDzExpectResponse> result) {
                        // Callbacks return early once the activity is finishing or destroyed, so
                        // no UI calls reach a dead activity.
                        if (activity.isFinishing() || activity.isDestroy) {
                            return;
                        }
                        // The dialog is usually already dismissed by the click handler, and
                        // dismissDialog does nothing when the field is null.
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        if (activity.isFinishing() || activity.isDestroy) {
                            return;
                        }
                        activity.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // A failure only shows the error reason as a toast. The dialog is already
                        // gone.
                        ToastUtils.showText(error.getErrorReason());
                    }
                }).execute();
                dismissDialog();
                AnalyticsTracker.create()
                        .setAction("action-list-f2NewGuess-cancel")
                        .put("", content)
                        .send();
            }
        });
        textviewAgree.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                new ProtocolHandler(activity, card.jumpUrl)
                        .handle();
                dismissDialog();
                AnalyticsTracker.create()
                        .setAction("action-list-f2NewGuess-add")
                        .put("", content)
                        .send();
            }
        });

        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, dialogView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        // The dialog is shown only while the activity is not finishing, but it is still stored in
        // bottomDialog either way.
        if (!activity.isFinishing()) {
            bottomDialog.show(false);
        }
    }

    /**
     * The field is cleared after dismissing, so repeated calls are no-ops until a new dialog is
     * shown.
     */
    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }
}
