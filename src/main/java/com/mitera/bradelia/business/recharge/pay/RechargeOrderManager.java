/*
 * Drives a recharge payment from the order request to the shown result. requestRecharge asks the
 * server for an order, and handlePayResponse routes the reply by pay channel: a direct result is
 * shown at once, while WeChat Pay or Alipay is launched with the returned parameters. For WeChat
 * Pay, the outcome arrives as a broadcast caught by payResultReceiver, which then asks the server
 * for the order's final state. The orderId stored from the reply is shared by that sync request
 * and the result delivery.
 */
package com.mitera.bradelia.business.recharge.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mitera.bradelia.pay.AlipayHelper;
import com.mitera.bradelia.business.recharge.RechargeResultActivity;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.listener.DismissListener;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.wxapi.WeChatHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.OrderPaySyncRequest;
import net.bradelia.api.OrderPaySyncResponse;
import net.bradelia.api.UserPurchaseCommonResponse;
import net.bradelia.api.UserRechargeRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 处理充值结果
 */
public class RechargeOrderManager {
    private Activity activity;
    private ProgressView progressHost;
    /**
     * Set only by WeChat Pay and Alipay replies, so after a direct-result reply the delivered
     * result carries whatever value the field already held.
     */
    private String orderId;
    /**
     * True returns the result to the calling activity and finishes it; false opens the result
     * screen instead.
     */
    private boolean finishWithResult;
    private DismissListener resultListener;

    public void setOnResultSyncListener(DismissListener listener) {
        resultListener = listener;
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), AppConstants.RECEIVER_WX_PAY_RESULT_ACTION)) {
                // A missing code defaults to -100, which takes the failure branch. Codes 0 and -1
                // both defer to the server sync, so the server's state, not this code, decides the
                // result that is shown.
                int code = intent.getIntExtra(AppConstants.APP_PAY_RESULT, -100);
                if (code == 0 || code == -1) {
                    syncOrderPayState();
                } else {
                    progressHost.dismissProgressDialog();
                    T.ss("充值失败");
                }
            }
        }
    };

    public RechargeOrderManager(Activity activity, ProgressView progressHost,
                                boolean finishWithResult) {
        this.activity = activity;
        this.progressHost = progressHost;
        this.finishWithResult = finishWithResult;
    }

    /**
     * amount is in yuan and is converted before sending. The progress dialog shown in onStart
     * stays open after success so that handlePayResponse can manage it.
     */
    public void requestRecharge(int payChannel, int amount) {
        UserRechargeRequest request = new UserRechargeRequest(new ApiRequestCallback<UserPurchaseCommonResponse>() {
            @Override
            public void onStart() {
                progressHost.showProgressDialog("正在加载中，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<UserPurchaseCommonResponse> data) {
                handlePayResponse(data.value);
            }

            @Override
            public void onFailed(HttpError error) {
                progressHost.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.payChannel = payChannel;
        request.amount =  yuanToFen(amount);
        HttpLauncher.execute(request);
    }

    /**
     * 处理支付的响应
     */
    public void handlePayResponse(UserPurchaseCommonResponse data) {
        if (data == null) {
            return;
        }
        // Only channels 4, 2 and 1 are handled; a reply with any other channel does nothing.
        if (data.payChannel == 4) {//直接返回结果
            progressHost.dismissProgressDialog();
            showRechargeResult(data.result ? 1 : 0);
        } else if (data.payChannel == 2) {//微信充值
            orderId = data.orderId;
            if (data.isParamsValid()) {
                String err = WeChatHelper.pay(activity, data.appid, data.partnerid, data.prepayid, data.mPackage, data.noncestr, data.timestamp, data.sign);
                // A null return leaves the dialog up with the processing text until the pay
                // broadcast arrives.
                if (err == null) {
                    progressHost.showProgressDialog("正在处理中，请稍候");
                } else {
                    progressHost.dismissProgressDialog();
                    T.ss(err);
                }
            } else {
                T.ss("数据错误，微信支付失败");
            }
        } else if (data.payChannel == 1) {//支付宝充值
            orderId = data.orderId;
            AlipayHelper.pay(activity, data.orderStr);
        }
    }

    /**
     * 同步充值结果
     */
    private void syncOrderPayState() {
        // Without an order id there is nothing to query, so the flow stops with only a log entry
        // and no result is shown.
        if (TextUtils.isEmpty(orderId)) {
            progressHost.dismissProgressDialog();
            L.d("直豆充值失败");
            return;
        }
        OrderPaySyncRequest request = new OrderPaySyncRequest(new ApiRequestCallback<OrderPaySyncResponse>() {

            @Override
            public void onSuccess(RequestExtras<OrderPaySyncResponse> data) {
                showRechargeResult(data.value.state);
            }

            @Override
            public void onComplete() {
                // Neither onSuccess nor onFailed dismisses the dialog; that is left to this
                // callback.
                progressHost.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.orderId = orderId;
        HttpLauncher.execute(request);
    }

    /**
     * 显示充值结果
     *
     * @param result 结果:0是支付失败,1是支付成功
     */
    private void showRechargeResult(int result) {
        Intent intent = new Intent();
        intent.putExtra(RechargeResultActivity.EXTRA_ORDER_ID, orderId);
        intent.putExtra(RechargeResultActivity.EXTRA_RESULT, result);
        // The activity result code is RESULT_OK even for a failed payment, so callers must read
        // EXTRA_RESULT to learn the outcome.
        if (finishWithResult) {
            activity.setResult(Activity.RESULT_OK, intent);
            ActivityUtils.finishActivity(activity);
        } else {
            if (resultListener != null) {
                // The listener is notified only in this branch, before the result screen starts;
                // it is not called when finishing with a result.
                resultListener.onDismiss();
            }
            RechargeResultActivity.start(activity, result, orderId);
        }
    }

    /**
     * Must be called before a WeChat payment starts, otherwise the pay broadcast is missed and the
     * server sync never runs.
     */
    public void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.RECEIVER_WX_PAY_RESULT_ACTION);
        activity.registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * Must follow a registerPayReceiver call, because the platform throws IllegalArgumentException
     * when unregistering a receiver that is not registered.
     */
    public void unregisterPayReceiver() {
        if (payResultReceiver != null) {
            activity.unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * 转化为分的单位
     */
    private int yuanToFen(int amount) {
        // For example, 30 yuan becomes 3000 fen.
        return amount * 100;
    }
}
