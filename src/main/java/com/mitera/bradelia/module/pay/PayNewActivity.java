/*
 * Shows a payment confirmation screen: it loads order details for the caller's parameter, lets the
 * embedded info view decide between paying with beans, recharging or auto-renewal, and submits the
 * order through PayFlowController. onCreate builds the controller and registers its receiver, then
 * runs initViews before loadPayInfo because the response callback writes into those views. Data
 * from the order response (the server parameter, ids and the recall dialog) is kept in fields and
 * later read by the confirm click, the back handling and the success hand-off. Back navigation,
 * from the title bar or the back key, may first show one of two server-defined recall dialogs
 * before the screen closes with RESULT_OK.
 */
package com.mitera.bradelia.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.BlockBackPrivilegeDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.block.pay.PayFlowController;
import com.mitera.bradelia.module.pay.view.PayChannelView;
import com.mitera.bradelia.module.pay.view.PayInfoView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetPayOrderInfoRequest;
import net.bradelia.api.GetPayOrderInfoResponse;
import net.bradelia.api.PayOrderResponse;
import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Implements the bean-amount listener so that PayInfoView can report which payment mode applies;
 * the screen then rebuilds the confirm button and channel selector from that report.
 */
public class PayNewActivity extends BaseActivity implements ProgressView, PayInfoView.CheckEnoughBeanAmountListener {
    /**
     * Extra key under which gotoBusinessCenter passes the stored server bzbParam to
     * PayBusinessCenterActivity.
     */
    public static final String PAY_SUCCESS_KEY = AppConstants.PACKAGE_NAME + ".PAY_SUCCESS_KEY";

    private LinearLayout payLayout;
    private MTextView protocolText;
    private PayChannelView payChannelView;
    private MTextView rechargeNotifyText;
    private MButton confirmButton;
    private PayInfoView payInfoView;
    /**
     * Read from the launch intent and sent both as the request's bzbParam and to the info view; it
     * stays null when the caller passed none.
     */
    private String fromParam;
    private PayFlowController payPresenter;
    /**
     * Set from the order response, not from the intent; the confirm click, the recall analytics
     * and the success intent all read this copy.
     */
    private String bzbParam;
    /**
     * Both ids come from the order response and are read only by the block dialog and its
     * analytics event.
     */
    private long blockConfigId;
    private long jobId;
    /**
     * Null until an order response arrives, and while null back always closes the screen directly.
     * dialogType 1 shows the confirm dialog on every back press, and 2 shows the block dialog
     * once.
     */
    private ServerDialogBean recallDialog;
    /**
     * Set once the block dialog has been shown, so a later back press with dialogType 2 closes the
     * screen instead.
     */
    private boolean blockDialogShown;

    /**
     * Passes fromParam under DATA_STRING and launches with request code 1 through ActivityUtils.
     */
    public static void start(Context context, String fromParam) {
        Intent intent = new Intent(context, PayNewActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, fromParam);
        ActivityUtils.startActivityForResult(context, intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromParam = getIntent().getStringExtra(AppConstants.DATA_STRING);

        setContentView(R.layout.activity_pay);
        // The method reference is the controller's success callback; gotoBusinessCenter ignores
        // the PayOrderResponse it receives and uses the stored bzbParam instead.
        payPresenter = new PayFlowController(this, this, this::gotoBusinessCenter);
        // Paired with unregisterReceiver in onDestroy.
        payPresenter.registerReceiver();
        initViews();
        loadPayInfo();
    }

    private void gotoBusinessCenter(PayOrderResponse response) {
        Intent intent = new Intent(this, PayBusinessCenterActivity.class);
        intent.putExtra(PAY_SUCCESS_KEY, bzbParam);
        // The result is set before the hand-off so the caller of start gets RESULT_OK for this
        // screen.
        setResult(Activity.RESULT_OK);
        ActivityUtils.startActivityWithFinish(this, intent, true);
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("确认支付");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way choice as onKeyDown makes for the back key; the two must be kept
                // in step.
                if (recallDialog != null && recallDialog.dialogType == 1) {
                    showBackConfirmDialog();
                } else if (recallDialog != null && recallDialog.dialogType == 2 && !blockDialogShown) {
                    showBlockBackPrivilegeDialog();
                } else {
                    finishWithResult();
                }
            }
        });
        payLayout = findViewById(R.id.ll_pay);

        payChannelView = findViewById(R.id.pay_type_view);
        payInfoView = findViewById(R.id.pay_info_view);
        payInfoView.setCheckEnoughBeanAmountListener(this);
        confirmButton = findViewById(R.id.btn_confirm);
        protocolText = findViewById(R.id.tv_protocol);
        rechargeNotifyText = findViewById(R.id.tv_recharge_money_notify);

    }

    private void setProtocolText(boolean isAutoRenewal, String agreementProtocolUrl) {
        String content = "付费即表示同意《ExampleApp增值服务协议》";
        if (isAutoRenewal) {
            content += "《自动续费服务协议》";
        }
        SpannableString string = new SpannableString(content);
        // The first span runs from index 7, where the first bracketed title begins after the
        // seven-character prefix, to the end of the base text, so only the service-agreement title
        // is clickable.
        string.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(PayNewActivity.this, R.color.app_green));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                new ProtocolHandler(PayNewActivity.this, "https://h5.example/H5/html/protocol/incrementProtocol.html").handle();
            }
        }, 7, "付费即表示同意《ExampleApp增值服务协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The second span covers only the auto-renewal title appended above; when isAutoRenewal is
        // false, its start and end are both content.length(), so it covers no text.
        string.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(PayNewActivity.this, R.color.app_green));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                new ProtocolHandler(PayNewActivity.this, agreementProtocolUrl).handle();
            }
        }, "付费即表示同意《ExampleApp增值服务协议》".length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(string);
    }

    private void loadPayInfo() {
        requestPayOrderInfo(0);
    }

    /**
     * discountId 0 is used for the first load; onActivityResult passes a chosen discount id to
     * reload the order with it.
     */
    private void requestPayOrderInfo(long discountId) {
        GetPayOrderInfoRequest mRequest = new GetPayOrderInfoRequest(new ApiRequestCallback<GetPayOrderInfoResponse>() {
            @Override
            public void onStart() {
                PayNewActivity.this.showProgressDialog("正在获取数据，请稍侯");
            }

            @Override
            public void onComplete() {
                PayNewActivity.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetPayOrderInfoResponse> extras) {
                GetPayOrderInfoResponse response = extras.value;
                if (response != null) {
                    // These fields are overwritten on each successful load, including reloads
                    // after a discount change.
                    bzbParam = response.bzbParam;
                    payInfoView.bindData(response, fromParam);
                    blockConfigId = response.blockConfigId;
                    jobId = response.jobId;
                    recallDialog = response.recallDialog;
                    ((View) (confirmButton.getParent())).setVisibility(View.VISIBLE);
                    // The pay layout and the confirm button's container are made visible only
                    // here; a null response or a failed request leaves them as the layout defines
                    // them.
                    payLayout.setVisibility(View.VISIBLE);
                    setProtocolText(response.isAutoRenewal(), response.autoRenewalAgreementUrl);
                }

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // A null or empty fromParam is sent as an empty string.
        mRequest.bzbParam = TextUtils.isEmpty(fromParam) ? "" : fromParam;
        mRequest.discountId = discountId;
        HttpLauncher.execute(mRequest);
    }

    /**
     * Auto-renewal wins over bean sufficiency and shows the channel selector with channel 1 even
     * when beans suffice. Only enough beans without auto-renewal hides the selector and sets
     * channel 0. For example, isEnoughBeanAmount true and isAutoRenewal false give the
     * bean-confirm text, channel 0 and a hidden recharge notice.
     */
    @Override
    public void onBeanAmountChecked(boolean isEnoughBeanAmount, int payAmount, boolean isAutoRenewal) {
        String confirmButtonText;
        if (isAutoRenewal) {
            confirmButtonText = getString(R.string.string_pay_auto_renewal);
            payChannelView.setVisibility(View.VISIBLE);
            payChannelView.setPayChannel(1);
        } else if (isEnoughBeanAmount) {
            confirmButtonText = getString(R.string.string_pay_bean_confirm);
            payChannelView.setVisibility(View.GONE);
            payChannelView.setPayChannel(0);
        } else {
            confirmButtonText = getString(R.string.string_pay_recharge_confirm);
            payChannelView.setVisibility(View.VISIBLE);
            payChannelView.setPayChannel(1);
        }
        confirmButton.setText(confirmButtonText);
        // Each check replaces the previous listener, so a click uses the payAmount and
        // isEnoughBeanAmount from the latest report.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // p5 records 0 when beans cover the price; otherwise it repeats the payAmount sent
                // as p4.
                AnalyticsTracker.create().setAction("confirm-payment")
                        .put("p", String.valueOf(payInfoView.getItemName()))
                        .put("p2", String.valueOf(payInfoView.getPrice()))
                        .put("p3", String.valueOf(payInfoView.getBeanCount()))
                        .put("p4", String.valueOf(payAmount))
                        .put("p5", isEnoughBeanAmount ? "0" : String.valueOf(payAmount))
                        .put("p7", String.valueOf(payInfoView.getBusinessId()))
                        .send();
                // The discount id, discount parameter and channel are read from the views at click
                // time rather than captured when the listener is built.
                payPresenter.submitPayOrder(payInfoView.getDiscountId(), bzbParam, payChannelView.getPayChannel(), payInfoView.getDiscountParam());
            }
        });
        // The recharge notice depends only on isEnoughBeanAmount, so it also shows in auto-renewal
        // mode when beans fall short.
        rechargeNotifyText.setVisibility(isEnoughBeanAmount ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1001 with RESULT_OK and a non-null intent triggers a reload; a missing
        // DATA_LONG extra yields 0, the same id as the first load.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                case 1001:
                    requestPayOrderInfo(intent.getLongExtra(AppConstants.DATA_LONG, 0));
                    break;
            }
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate.
        payPresenter.showSignConfirmDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a recall dialog is shown, the method returns false without calling super and the
        // screen stays open behind the dialog; otherwise finishWithResult closes it and true is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recallDialog != null && recallDialog.dialogType == 1) {
                showBackConfirmDialog();
                return false;
            } else if (recallDialog != null && recallDialog.dialogType == 2 && !blockDialogShown) {
                showBlockBackPrivilegeDialog();
                return false;
            }
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showBackConfirmDialog() {
        if (recallDialog != null) {
            // Button 0's text labels the negative action, which finishes the screen, and button
            // 1's text labels the positive action, which only records the choice. The fallback
            // labels apply when getElement returns null.
            ServerButtonBean cancel = LList.getElement(recallDialog.buttonList, 0);
            ServerButtonBean confirm = LList.getElement(recallDialog.buttonList, 1);
            String okStr = cancel != null ? cancel.text : "取消购买";
            String cancelStr = confirm != null ? confirm.text : "继续购买";
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(recallDialog.title).setDesc(recallDialog.content)
                    .setPositiveAction(cancelStr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.create().setAction("confirm-back-back").put("p", "1").put("p2", bzbParam).send();
                        }
                    })
                    .setNegativeAction(okStr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.create().setAction("confirm-back-back").put("p", "2").put("p2", bzbParam).send();
                            finishWithResult();
                        }
                    })
                    .build()
                    .show();
            // Records the pop-up itself once per display; the button choices are recorded
            // separately with p set to 1 or 2.
            AnalyticsTracker.create().setAction("confirm-back-pop-up").send();
        }
    }


    // 挽留弹窗只展示一次，之后返回直接关闭页面
    private void showBlockBackPrivilegeDialog() {
        // Without recall data there is nothing to build the dialog from.
        if (recallDialog == null) return;
        AnalyticsTracker.create().setAction("biz-block-hot-pCancelPop").putLong("p", jobId).putLong("p2", blockConfigId).send();
        BlockBackPrivilegeDialog mDialog = new BlockBackPrivilegeDialog(this, recallDialog, jobId, blockConfigId);
        mDialog.setNegListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        mDialog.show();
        // The flag is set right after show, so it holds whichever way the dialog is later closed.
        blockDialogShown = true;
    }

    private void finishWithResult() {
        // Every exit through back, through either recall dialog or through the plain path, reports
        // RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        if (payPresenter != null) {
            this.payPresenter.unregisterReceiver();
        }
    }

}
