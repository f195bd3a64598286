/*
 * Shows a numeric password prompt for claiming an amount given in cents, and submits a withdraw
 * request as soon as six digits are entered. The activity acts as the result receiver when it
 * implements WithdrawListener, and as the progress host when it is a BaseActivity. submit reads
 * openId when it sends, so setOpenId must come before the user finishes typing. A wrong password
 * clears the field for another try until the server reports no attempts left. A correct one closes
 * the dialog and converts the returned order into an OrderResultBean.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.pay.wallet.entity.OrderResultBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ApplyWxWithdrawRequest;
import net.bradelia.api.ApplyWxWithdrawResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 领取（提现）密码框：输满六位密码后提交提现申请，结果交给实现 WithdrawListener 的页面
 */
public class DialogCallbacks {

    public interface WithdrawListener {
        void onWithdrawSuccess(OrderResultBean orderResultBean);

        /** 密码错误次数用完，领取资格被冻结 */
        void onPasswordLocked();

        void onWithdrawCancel();
    }

    private final Activity activity;
    private final long amountCent;
    private WithdrawListener listener;
    private String openId;
    private AlertDialog dialog;
    private EditText passwordInput;

    public DialogCallbacks(Activity activity, long amountCent) {
        this.activity = activity;
        this.amountCent = amountCent;
        // Bound once here. An activity that does not implement the interface leaves listener null,
        // and every listener callback below is then skipped.
        if (activity instanceof WithdrawListener) {
            listener = (WithdrawListener) activity;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        passwordInput = new EditText(activity);
        // The password variation masks the digits, and the length filter caps input at six
        // characters, so the watcher below fires exactly when the sixth digit arrives.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits whenever the text reaches six characters. After a wrong password,
                // setText("") drops the length to zero without submitting, so the next full entry
                // submits again.
                if (s != null && s.length() >= 6) {
                    submit(s.toString());
                }
            }
        });
        // The message shows the amount converted by StringUtils2.centToYuanText from the cent
        // value.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("请输入退款/红包密码")
                .setMessage("领取金额 " + StringUtils2.centToYuanText(amountCent) + " 元")
                .setView(passwordInput)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void submit(String password) {
        // Progress is shown only for BaseActivity hosts. onComplete hides it using the same check.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog("请稍候");
        }
        ApplyWxWithdrawRequest request = new ApplyWxWithdrawRequest(new ApiRequestCallback<ApplyWxWithdrawResponse>() {
            @Override
            public void onSuccess(RequestExtras<ApplyWxWithdrawResponse> data) {
                ApplyWxWithdrawResponse resp = data.value;
                // A null body does nothing: the dialog stays open with the entered digits.
                if (resp == null) {
                    return;
                }
                if (!resp.pwOk) {
                    // A remainTimes of 0 or below means the password is locked, so the dialog
                    // closes and the listener is notified. For example, remainTimes 2 shows a
                    // toast with 2 and clears the input for a retry.
                    if (resp.remainTimes <= 0) {
                        dismiss();
                        if (listener != null) listener.onPasswordLocked();
                    } else {
                        T.ss("密码错误，还可以输入" + resp.remainTimes + "次");
                        passwordInput.setText("");
                    }
                    return;
                }
                // With a correct password the dialog closes before the order result is checked, so
                // a failed order only produces a toast.
                dismiss();
                if (resp.orderOk && resp.withdrawOrder != null) {
                    ApplyWxWithdrawResponse.WithdrawOrder order = resp.withdrawOrder;
                    OrderResultBean bean = new OrderResultBean();
                    bean.amount = order.amount;
                    bean.userName = order.name;
                    bean.orderTime = order.time;
                    bean.payChannelString = order.payChannelStr;
                    bean.orderId = LText.getLong(order.orderId);
                    bean.statusString = order.statusStr;
                    if (listener != null) listener.onWithdrawSuccess(bean);
                } else {
                    T.ss("领取失败，请稍后重试");
                }
            }

            @Override
            public void onComplete() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.openId = openId;
        // The amount is sent as the decimal cent value; for example, 1250 cents is sent as "1250".
        request.amount = String.valueOf(amountCent);
        request.pw = password;
        HttpLauncher.execute(request);
    }
}
