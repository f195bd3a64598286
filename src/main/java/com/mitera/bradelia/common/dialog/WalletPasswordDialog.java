/*
 * Collects a six-character wallet password twice through a hidden EditText, shows the typed length
 * as six dot views, and sends the password with SetWalletPwRequest once both entries match. A
 * TextWatcher runs a two-step state machine: step 0 stores the first entry, and step 1 compares
 * the second entry with it. A mismatch returns to step 0 and sets a flag, so the error text
 * appears on the next text change. The context is used as the progress-dialog host only when it is
 * a BaseActivity, and as the result listener only when it implements OnPasswordSetListener;
 * otherwise those parts are skipped.
 */
package com.mitera.bradelia.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SetWalletPwRequest;
import net.bradelia.base.ApiRequestCallback;

public class WalletPasswordDialog {

    /**
     * Its callbacks are invoked from submitPassword's request callback, and only when the
     * constructor's context implements this interface.
     */
    public interface OnPasswordSetListener {
        void onPasswordSet();

        void onPasswordSetFailed();
    }

    private AlertDialog dialog;
    private MTextView writeTimesText;
    private EditText passwordInput;
    private MTextView createMessageText;
    private MTextView passwordDigit1;
    private MTextView passwordDigit2;
    private MTextView passwordDigit3;
    private MTextView passwordDigit4;
    private MTextView passwordDigit5;
    private MTextView passwordDigit6;
    private MTextView previewText;

    /**
     * 0 while the first entry is typed, 1 while the confirmation is typed.
     */
    private int step = 0;
    /**
     * Set when the confirmation differs from the first entry, then read and cleared by the next
     * afterTextChanged, which shows the mismatch message.
     */
    private boolean mismatch = false;
    /**
     * Keeps the empty-confirmation toast to one showing per round; it is reset when a mismatch
     * restarts the flow.
     */
    private boolean emptyHintShown = false;
    /**
     * Holds the first entry until it is compared; submitPassword sends it as the password.
     */
    private String firstPassword;

    private Context context;
    private BaseActivity activity;
    private OnPasswordSetListener listener;

    public WalletPasswordDialog(Context context) {
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (context instanceof OnPasswordSetListener) {
            listener = (OnPasswordSetListener) context;
        }
    }

    public void show() {
        if (context == null) return;
        dialog = new AlertDialog.Builder(context).create();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_wallet_password_create, null);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // An AlertDialog blocks the soft keyboard by default, so these flags are cleared to let
        // the hidden EditText take keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        writeTimesText = dialogView.findViewById(R.id.tv_password_write_times);
        passwordInput = dialogView.findViewById(R.id.et_hidden_wallet_password);
        createMessageText = dialogView.findViewById(R.id.tv_password_create_message);
        previewText = dialogView.findViewById(R.id.tv_item_preview);

        passwordDigit1 = dialogView.findViewById(R.id.tv_password_1);
        passwordDigit2 = dialogView.findViewById(R.id.tv_password_2);
        passwordDigit3 = dialogView.findViewById(R.id.tv_password_3);
        passwordDigit4 = dialogView.findViewById(R.id.tv_password_4);
        passwordDigit5 = dialogView.findViewById(R.id.tv_password_5);
        passwordDigit6 = dialogView.findViewById(R.id.tv_password_6);

        passwordInput.setOnLongClickListener(null);
        // Returning true consumes the touch before the EditText sees it, so the cursor and
        // selection never move; instead the field is made focusable and the keyboard is opened
        // directly.
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                ActivityUtils.showSoftInput(context, passwordInput);
                return true;
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                int length = s.length();
                // The dots follow the raw length before any state change, so they briefly show six
                // before the field is cleared.
                updatePasswordDots(length);
                // setText("") below re-enters this watcher. After a mismatch, that re-entry
                // (length 0, step 0) is where the error message gets shown.
                if (mismatch) {
                    createMessageText.setText("两次输入不一致，请重新设置。");
                    emptyHintShown = false;
                    mismatch = false;
                } else {
                    createMessageText.setText("");
                }

                if (step == 0) {
                    writeTimesText.setText("");
                    previewText.setText("设置退款/红包密码");
                    // Example: at six characters the text is stored, step becomes 1, and clearing
                    // the field re-enters the watcher with length 0 in step 1. That switches the
                    // labels to confirmation and shows the one-time toast.
                    if (length >= 6) {
                        firstPassword = s.toString();
                        step = 1;
                        passwordInput.setText("");
                    }
                } else {
                    previewText.setText("再次确认密码");
                    writeTimesText.setText("（2/2）");
                    if (length >= 6) {
                        // A match submits the password without clearing the field or changing
                        // step.
                        if (LText.equal(firstPassword, s.toString())) {
                            submitPassword();
                        } else {
                            // Reset order matters: the flag and step must be set before
                            // setText("") so that the re-entrant call shows the mismatch message
                            // in step 0.
                            mismatch = true;
                            firstPassword = "";
                            step = 0;
                            passwordInput.setText("");
                        }
                    } else if (length == 0 && !emptyHintShown) {
                        T.ss("完成第一次输入");
                        emptyHintShown = true;
                    }
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // cancel() also fires any cancel listener and dismisses the dialog, so the dismiss()
            // that follows has nothing left to close.
            dialog.cancel();
            dialog.dismiss();
        }
    }

    private void updatePasswordDots(int length) {
        // Clamps to 0..6, then shows the first N dots. For example, length 3 shows dots 1–3 and
        // hides 4–6. INVISIBLE keeps each hidden dot's space, so the row does not shift.
        if (length < 0) length = 0;
        else if (length > 6) length = 6;
        switch (length) {
            case 0:
                passwordDigit1.setVisibility(View.INVISIBLE);
                passwordDigit2.setVisibility(View.INVISIBLE);
                passwordDigit3.setVisibility(View.INVISIBLE);
                passwordDigit4.setVisibility(View.INVISIBLE);
                passwordDigit5.setVisibility(View.INVISIBLE);
                passwordDigit6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                passwordDigit1.setVisibility(View.VISIBLE);
                passwordDigit2.setVisibility(View.INVISIBLE);
                passwordDigit3.setVisibility(View.INVISIBLE);
                passwordDigit4.setVisibility(View.INVISIBLE);
                passwordDigit5.setVisibility(View.INVISIBLE);
                passwordDigit6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                passwordDigit1.setVisibility(View.VISIBLE);
                passwordDigit2.setVisibility(View.VISIBLE);
                passwordDigit3.setVisibility(View.INVISIBLE);
                passwordDigit4.setVisibility(View.INVISIBLE);
                passwordDigit5.setVisibility(View.INVISIBLE);
                passwordDigit6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                passwordDigit1.setVisibility(View.VISIBLE);
                passwordDigit2.setVisibility(View.VISIBLE);
                passwordDigit3.setVisibility(View.VISIBLE);
                passwordDigit4.setVisibility(View.INVISIBLE);
                passwordDigit5.setVisibility(View.INVISIBLE);
                passwordDigit6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                passwordDigit1.setVisibility(View.VISIBLE);
                passwordDigit2.setVisibility(View.VISIBLE);
                passwordDigit3.setVisibility(View.VISIBLE);
                passwordDigit4.setVisibility(View.VISIBLE);
                passwordDigit5.setVisibility(View.INVISIBLE);
                passwordDigit6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                passwordDigit1.setVisibility(View.VISIBLE);
                passwordDigit2.setVisibility(View.VISIBLE);
                passwordDigit3.setVisibility(View.VISIBLE);
                passwordDigit4.setVisibility(View.VISIBLE);
                passwordDigit5.setVisibility(View.VISIBLE);
                passwordDigit6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                passwordDigit1.setVisibility(View.VISIBLE);
                passwordDigit2.setVisibility(View.VISIBLE);
                passwordDigit3.setVisibility(View.VISIBLE);
                passwordDigit4.setVisibility(View.VISIBLE);
                passwordDigit5.setVisibility(View.VISIBLE);
                passwordDigit6.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void submitPassword() {
        if (activity != null) {
            // The progress dialog appears only when the context was a BaseActivity; onComplete
            // hides it under the same condition.
            activity.showProgressDialog("请稍候");
        }
        SetWalletPwRequest request = new SetWalletPwRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> response) {
                if (listener != null) listener.onPasswordSet();
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The server's error reason is shown as a toast before the listener hears of the
                // failure.
                T.ss(error.getErrorReason());
                if (listener != null) listener.onPasswordSetFailed();
            }
        });
        // The password is attached after the callback is built and before the request runs.
        request.pw = firstPassword;
        HttpLauncher.execute(request);
    }
}
