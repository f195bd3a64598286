/*
 * Runs a bottom-sheet form that collects an introduction, a question and an optional advantage
 * text, then posts them with the boss and job ids taken from the Consult. The constructor inflates
 * the view once and wires the text watchers and the commit button. Each show() builds a new
 * BottomViewDialog around that same view and sets the brand title, the scroll-to-focus behaviour,
 * the quit confirmation and the soft keyboard. Commit is enabled once the first two fields are
 * non-empty. Clicking it checks their lengths and then sends a SendConsultRequest, with a progress
 * dialog shown while it runs. setConsult must come before show() and commit, or the title and ids
 * are missing.
 */
package com.mitera.bradelia.get.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.export.GetDialogService;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.request.SendConsultRequest;
import com.mitera.bradelia.get.net.request.SendConsultResponse;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.SimpleCallback;

public class SendConsultDialog {
    private BaseActivity activity;
    private View dialogView;
    private BottomViewDialog bottomDialog;
    private TextView infoText;
    private MEditText introEditText;
    private MEditText questionEditText;
    private MEditText advantageEditText;
    private TextView commitButton;
    private MTextView quitButton;
    private NestedScrollView scrollView;

    /**
     * Supplies the brand name for the title and the boss and job ids for the request. It stays
     * null until setConsult is called.
     */
    private GetDialogService.Consult consult;
    /**
     * The 10 matches the minimum named in the error text that validateInputs shows. The other
     * argument is left at Integer.MAX_VALUE.
     */
    private InputLimiter lengthValidator;

    public SendConsultDialog(BaseActivity activity) {
        this.activity = activity;
        lengthValidator = new InputLimiter(this.activity, 10, Integer.MAX_VALUE);
        initViews();
    }

    private void initViews() {
        // There is no parent here. The view is built once per instance and handed to every
        // BottomViewDialog that show() creates, so typed text survives between shows.
        dialogView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_consult_dialog, null);
        infoText = dialogView.findViewById(GetResources.IdRes.get_send_chat_info);
        quitButton = dialogView.findViewById(GetResources.IdRes.get_send_chat_quit);
        scrollView = dialogView.findViewById(GetResources.IdRes.scrollview);
        introEditText = dialogView.findViewById(GetResources.IdRes.get_send_chat_et0);
        questionEditText = dialogView.findViewById(GetResources.IdRes.get_send_chat_et1);
        advantageEditText = dialogView.findViewById(GetResources.IdRes.get_send_chat_et2);
        commitButton = dialogView.findViewById(GetResources.IdRes.get_send_chat_commit);
        // Only the introduction and question fields are watched, because only those two decide
        // whether commit is enabled. The advantage field is optional.
        introEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });
        questionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitState();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If validation fails, the error tip is shown and no request is sent.
                if (!validateInputs()) {
                    return;
                }
                SendConsultRequest request = new SendConsultRequest(new SimpleCallback<SendConsultResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens here and closes in onComplete, so it is hidden
                        // whether the request succeeds or fails.
                        activity.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(RequestExtras<SendConsultResponse> res) {
                        GetRouter.openRequestSuccess(activity);
                        // The success page opens first, then the sheet closes.
                        dismissBottomDialog();
                        trackClickEvent("success");
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        super.onFailed(error);
                        // On failure the sheet stays open, so the user keeps the typed text and
                        // can retry.
                        ToastUtils.showText(error.getErrorReason());
                        trackClickEvent("failure");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        activity.dismissProgressDialog();
                    }
                });

                // Field values are read at click time. bossId and positionId are null if
                // setConsult was never called.
                request.introduction = getIntroduction();
                request.questionDesc = getQuestionDesc();
                request.advantage = getAdvantage();
                request.bossId = getBossId();
                request.positionId = getJobId();
                request.execute();
            }
        });
        // Both required fields start empty, so this leaves commit disabled until the user types.
        updateCommitState();
    }

    /**
     * Each attempt is reported under key "p" as "success" or "failure". The two quit paths also
     * report "failure".
     */
    private void trackClickEvent(String result) {
        AnalyticsTracker.create()
                .setAction("extension-get-advirequ-button")
                .put("p", result)
                .send();
    }

    private void updateCommitState() {
        // For example, intro "abc" with an empty question gives false. Any non-empty pair gives
        // true, even one shorter than ten characters, because the length is enforced only by
        // validateInputs.
        boolean enable = !(LText.empty(introEditText.getTextContent()) || LText.empty(questionEditText.getTextContent()));
        commitButton.setEnabled(enable);
    }

    /**
     * Checks run in the order introduction, question, advantage and stop at the first failure, so
     * only one error tip appears. The advantage is checked only when it is non-empty.
     */
    private boolean validateInputs() {
        String intro = getIntroduction();
        String desc = getQuestionDesc();
        String advantage = getAdvantage();
        if (lengthValidator.isOverLimit(intro)) {
            ErrorTipUtils.showError(introEditText, "至少输入10个字");
            return false;
        }
        if (lengthValidator.isOverLimit(desc)) {
            ErrorTipUtils.showError(questionEditText, "至少输入10个字");
            return false;
        }
        if (!LText.empty(advantage) && lengthValidator.isOverLimit(advantage)) {
            ErrorTipUtils.showError(advantageEditText, "至少输入10个字");
            return false;
        }
        return true;
    }

    /**
     * Lets the quit button skip the confirmation when there is nothing to lose.
     */
    private boolean isAllEmpty() {
        return LText.empty(getIntroduction()) && LText.empty(getQuestionDesc()) && LText.empty(getAdvantage());
    }

    private String getBossId() {
        return consult != null ? consult.getBossId() : null;
    }

    private String getJobId() {
        return consult != null ? consult.getJobId() : null;
    }

    private String getBrandName() {
        return consult != null ? consult.getBrandName() : null;
    }

    private String getIntroduction() {
        return introEditText.getTextContent();
    }

    private String getQuestionDesc() {
        return questionEditText.getTextContent();
    }

    private String getAdvantage() {
        return advantageEditText.getTextContent();
    }

    /**
     * A sheet left open by an earlier show() is closed first, so two sheets never hold the shared
     * view at once.
     */
    public void show() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        // With an empty brand name, infoText keeps its layout text or the title from an earlier
        // show().
        if (!LText.empty(getBrandName())) {
            infoText.setText(activity.getString(GetResources.StringRes.get_send_chat_dialog_title_info0, getBrandName()));
        }
        bottomDialog = new BottomViewDialog(activity, GetResources.StyleRes.BottomViewTheme_Transparent, dialogView);
        bottomDialog.setAnimation(GetResources.StyleRes.BottomToTopAnim);
        bottomDialog.setOnStateChangeListener(new BottomViewDialog.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean visible) {
                if (visible) {
                    // Scroll the focused input (or the question field by default) into view
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int y;
                            if (introEditText.isFocused()) {
                                y = introEditText.getTop();
                            } else if (questionEditText.isFocused()) {
                                y = questionEditText.getTop();
                            } else if (advantageEditText.isFocused()) {
                                y = advantageEditText.getTop();
                            } else {
                                y = questionEditText.getTop();
                            }
                            scrollView.smoothScrollTo(0, y);
                        }
                    }, 50);
                }
            }
        });
        bottomDialog.setCancelable(true);
        // A tap that no child view consumes closes the sheet directly, without the confirmation or
        // the tracking that the quit button does.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields close the sheet at once. Otherwise a confirm dialog offers "继续编辑"
                // to keep editing or "退出" to close and report "failure".
                if (isAllEmpty()) {
                    dismissBottomDialog();
                    trackClickEvent("failure");
                } else {
                    new DialogUtils.DialogBuilder(activity)
                            .setup()
                            .setDesc("现在退出，内容将会丢失！")
                            .setNegativeAction("继续编辑")
                            .setPositiveAction("退出", new SingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    dismissBottomDialog();
                                    trackClickEvent("failure");
                                }
                            })
                            .build()
                            .show();
                }
            }
        });
        // Posting defers the soft-input request to the view's message queue instead of running it
        // during show().
        dialogView.post(() -> showKeyboard());
    }

    private void showKeyboard() {
        ActivityUtils.showSoftInput(activity, introEditText);
    }

    /**
     * bottomDialog is null until the first show(), so calling this earlier does nothing.
     */
    private void dismissBottomDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public void setConsult(GetDialogService.Consult consult) {
        this.consult = consult;
    }
}
