/*
 * Drives one purchase from placing the order to a confirmed result, talking to the server through
 * HttpLauncher and to WeChat or Alipay for payment or agreement signing. submitPayOrder places the
 * order, and handlePayOrderResult either settles it at once or launches the payment channel,
 * remembering the response and orderId. Results come back through the WeChat broadcast receiver,
 * or through showSignConfirmDialog for signing, and lead to server sync requests whose states
 * handleSyncState turns into success, a delayed retry or the failure page. registerReceiver and
 * unregisterReceiver must bracket the flow.
 */
package com.mitera.bradelia.module.block.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.pay.AlipayHelper;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.pay.PayFailedActivity;
import com.mitera.bradelia.wxapi.WeChatHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.OrderPaySyncRequest;
import net.bradelia.api.OrderPaySyncResponse;
import net.bradelia.api.PayOrderRequest;
import net.bradelia.api.PayOrderResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 支付流程控制
 */

public class PayFlowController {

    /**
     * The host activity is used to register the receiver, launch the payment apps, show the
     * confirm dialog and start the failure page, and the retry timer checks whether it is
     * finishing.
     */
    private Activity activity;
    private ProgressView loadingDialog;
    private PaySuccessListener paySuccessListener;

    public PayFlowController(Activity activity, ProgressView loadingDialog, PaySuccessListener l) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.paySuccessListener = l;
    }

    //请求信息
    private String orderId;//订单ID，查询支付结果需要带上该ID
    /**
     * Kept from submitPayOrder only so anomaly tracking can report it, with null or empty sent as
     * an empty string.
     */
    private String bzbParam; //必传参数
    private String broadcastData; //广播返回的字段

    /**
     * Last non-null order response; later steps test it for null before reporting success, and
     * read signContract and bzbChannel from it to choose retry limits and tracking values.
     */
    private PayOrderResponse payOrderResponse;

    /**
     * 注册广播，一定得调用unregisterReceiver释放资源
     */
    public void registerReceiver() {
        // Only the WeChat pay result action is filtered, so WeChat payments report back solely
        // through payResultReceiver and are not seen unless it is registered when the broadcast is
        // sent.
        IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
        intentFilter.addAction(AppConstants.RECEIVER_WX_PAY_RESULT_ACTION);
        activity.registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        if (payResultReceiver != null) {
            activity.unregisterReceiver(payResultReceiver);
        }
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal(intent.getAction(), AppConstants.RECEIVER_WX_PAY_RESULT_ACTION)) {
                broadcastData = intent.getStringExtra(AppConstants.APP_PAY_CODE);
                int retCode = intent.getIntExtra(AppConstants.APP_PAY_RESULT, -100);//取不到时默认为-100
                // Both 0 and -1 go to queryPayStatus, so the server's order state, not the
                // broadcast code, decides the outcome; any other code, including the -100 default
                // when the extra is missing, ends with a toast.
                if (retCode == 0 || retCode == -1) {//支付返回结果
                    loadingDialog.showProgressDialog("正在处理中，请稍候");
                    queryPayStatus();
                } else {
                    loadingDialog.dismissProgressDialog();
                    T.ss("购买失败");
                }
                // Every non-zero code is tracked with error code 2, including -1, which is still
                // queried above.
                if (retCode != 0) {
                    trackAnomalyWithCode(2);
                }
            }
        }
    };

    /**
     * 提交订单购买
     *
     * @param discountId    优惠ID
     * @param bzbChannel    充值渠道，2-微信、1-支付宝
     * @param discountParam 折扣优惠参数，可为空
     */
    public void submitPayOrder(long discountId, String bzbParam, int bzbChannel, String discountParam) {
        this.bzbParam = bzbParam;
        PayOrderRequest request = new PayOrderRequest(new ApiRequestCallback<PayOrderResponse>() {
            @Override
            public void onStart() {
                loadingDialog.showProgressDialog("正在处理中...");
            }

            // The progress shown in onStart is not closed here; it stays up into
            // handlePayOrderResult, whose branches close it when they end the step, while onFailed
            // closes it on a request error.
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<PayOrderResponse> extras) {
                handlePayOrderResult(extras.value);
            }

            @Override
            public void onFailed(HttpError error) {
                loadingDialog.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
        request.discountId = discountId;
        request.bzbParam = bzbParam;
        request.bzbChannel = bzbChannel;
        request.discountParam = TextUtils.isEmpty(discountParam) ? "" : discountParam;
        HttpLauncher.execute(request);
    }

    private void handlePayOrderResult(PayOrderResponse orderResponse) {
        if (orderResponse == null) {
            loadingDialog.dismissProgressDialog();
            T.ss("购买失败");
            return;
        }
        // Stored before branching because handleSyncState and notifyPaySuccess need it non-null;
        // for example orderSuccess calls handleSyncState(1), which reports success only when this
        // field is set.
        this.payOrderResponse = orderResponse;

        if (orderResponse.orderSuccess()) {
            //购买成功
            handleSyncState(1);
        } else if (orderResponse.orderFailed()) {
            //购买失败
            trackPayAnomaly();
            // An immediate server-side failure is tracked with error code 1 and opens the failure
            // page flagged as server-reported.
            openPayFailedPage(true);
        } else if (orderResponse.needRecharge()) {
            //待支付
            orderId = orderResponse.orderId;
            //当前渠道需要充值  例如微信和支付宝
            if (orderResponse.bzbChannel == 2) {
                // Without valid parameters WeChat is not opened; with them, progress stays shown
                // until the pay-result broadcast arrives, unless WeChatHelper.pay returns an error
                // message.
                if (orderResponse.isParamsValid()) {
                    String errMsg = WeChatHelper.pay(activity,
                            orderResponse.appid,
                            orderResponse.partnerid,
                            orderResponse.prepayid,
                            orderResponse.mPackage,
                            orderResponse.noncestr,
                            orderResponse.timestamp,
                            orderResponse.sign);
                    if (errMsg != null) {
                        loadingDialog.dismissProgressDialog();
                        T.ss(errMsg);
                    }
                } else {
                    //数据错误
                    loadingDialog.dismissProgressDialog();
                    T.ss("数据错误，微信购买失败");
                }
            } else if (orderResponse.bzbChannel == 1) {
                AlipayHelper.pay(activity, orderResponse.orderStr);
            }

        } else if (orderResponse.signContract()) {
            //待签约
            orderId = orderResponse.orderId;
            // For signing, progress is closed before handing off, because the result is confirmed
            // later through showSignConfirmDialog.
            loadingDialog.dismissProgressDialog();
            if (orderResponse.bzbChannel == 2) {
                if (!TextUtils.isEmpty(orderResponse.preEntrustWebId)) {
                    String errMsg = WeChatHelper.queryEntrust(activity, orderResponse.preEntrustWebId);
                    if (errMsg != null) {
                        T.ss(errMsg);
                    }
                } else {
                    //数据错误
                    T.ss("数据错误，微信签约失败");
                }

            } else if (orderResponse.bzbChannel == 1) {
                AlipayHelper.openAlipayScheme(activity, orderResponse.agreementSignUrl);
            }
        } else {
            loadingDialog.dismissProgressDialog();
            T.ss("购买失败");
        }
    }

    /**
     * 弹窗确认是否签约成功
     */
    public void showSignConfirmDialog() {
        //待签约
        if (payOrderResponse != null && payOrderResponse.signContract() && !TextUtils.isEmpty(orderId)) {
            // Shown only after a signing order with a known orderId; the dialog cannot be
            // cancelled, so the user must pick one of the two answers, each of which calls
            // syncPayState.
            new DialogUtils.DialogBuilder(activity)
                    .setup()
                    .setCancelable(false)
                    .setTitle(R.string.warm_prompt)
                    .setDesc("您是否已经完成签约？")
                    .setNegativeAction("没有", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            syncPayState(false);
                        }
                    })
                    .setPositiveAction("已完成签约", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            syncPayState(true);
                        }
                    })
                    .build()
                    .show();
        }
    }


    //用户自己确认支付结果 例如签约成功或者支付成功
    private void syncPayState(boolean status) {
        // A confirmed signing goes through queryPayStatus and so through the retry logic in
        // handleSyncState, while a denial sends a single sync request with no retries.
        if (status) {//确认签约后再查询一次支付结果
            loadingDialog.showProgressDialog("");
            queryPayStatus();
        } else {
            OrderPaySyncRequest syncRequest = new OrderPaySyncRequest(new ApiRequestCallback<OrderPaySyncResponse>() {
                @Override
                public void onStart() {
                    loadingDialog.showProgressDialog("");
                }

                @Override
                public void onComplete() {
                    loadingDialog.dismissProgressDialog();
                }

                @Override
                public void onSuccess(RequestExtras<OrderPaySyncResponse> extras) {
                    OrderPaySyncResponse syncResponse = extras.value;
                    // State 1 reports success and 3 opens the failure page; state 2 or any other
                    // value only closes the progress in onComplete, leaving the user on the
                    // current screen.
                    if (syncResponse.state == 1 && payOrderResponse != null) {
                        //处理成功
                        notifyPaySuccess();
                    } else if (syncResponse.state == 3 && payOrderResponse != null) {
                        openPayFailedPage(true);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    // A negative error code shows the reason as a toast, a positive one opens the
                    // failure page marked as not server-reported, and code 0 does nothing.
                    if (error.getErrorCode() < 0) {
                        T.ss(error.getErrorReason());
                    } else if (error.getErrorCode() > 0) {
                        showPayFailed();//提示失败
                    }
                }
            });
            syncRequest.orderId = orderId;
            HttpLauncher.execute(syncRequest);
        }
    }

    private void queryPayStatus() {
        // Without an orderId there is nothing to sync, so the flow stops with only a debug log.
        if (TextUtils.isEmpty(orderId)) {
            loadingDialog.dismissProgressDialog();
            L.d("直豆充值失败");
            return;
        }
        //同步购买结果
        OrderPaySyncRequest syncRequest = new OrderPaySyncRequest(new ApiRequestCallback<OrderPaySyncResponse>() {
            @Override
            public void onSuccess(RequestExtras<OrderPaySyncResponse> extras) {
                // onComplete is empty, so progress stays shown while handleSyncState schedules
                // retries, and its success and failure branches close it.
                handleSyncState(extras.value.state);
            }

            @Override
            public void onFailed(HttpError error) {
                loadingDialog.dismissProgressDialog();
                if (error.getErrorCode() < 0) {
                    T.ss(error.getErrorReason());
                } else if (error.getErrorCode() > 0) {
                    showPayFailed();//提示失败
                }
            }

            @Override
            public void onComplete() {

            }
        });
        syncRequest.orderId = orderId;
        HttpLauncher.execute(syncRequest);
    }

    /**
     * Counts consecutive state-2 answers across queryPayStatus calls, and is cleared whenever
     * handleSyncState reaches a final outcome.
     */
    private int retryCount = 0;

    private void handleSyncState(int state) {
        //state 1-购买成功 2-处理中 3-购买失败
        if (state == 1 && payOrderResponse != null) {
            //购买成功
            resetRetryCount();
            notifyPaySuccess();
        } else if (state == 2 && payOrderResponse != null) {
            //处理中
            if (payOrderResponse.signContract()) {
                // A signing order allows five delayed re-queries before giving up and a plain
                // payment three; for example a payment that answers 2 four times is checked at
                // retryCount 0, 1 and 2, each time scheduling a query 2000 ms later, and the
                // fourth answer, with retryCount 3, is tracked with code 3 and opens the failure
                // page.
                if (retryCount >= 5) {
                    //该情况埋点
                    resetRetryCount();
                    trackAnomalyWithCode(3);
                    //处理中打开失败页面
                    openPayFailedPage(true);
                } else {
                    retryCount++;
                    scheduleRetryQuery();
                }
            } else {
                if (retryCount >= 3) {
                    //该情况埋点
                    resetRetryCount();
                    trackAnomalyWithCode(3);
                    //处理中打开失败页面
                    openPayFailedPage(true);
                } else {
                    retryCount++;
                    scheduleRetryQuery();
                }
            }
        } else {
            //购买失败和其他情况打开失败页面
            resetRetryCount();
            // State 3 and any unexpected value end on the failure page, and so does state 1 or 2
            // arriving with no stored order response.
            openPayFailedPage(true);
        }
    }

    private void notifyPaySuccess() {
        loadingDialog.dismissProgressDialog();
        // Both callers check payOrderResponse for null first, so the listener always receives the
        // stored order response.
        paySuccessListener.onPaySuccess(payOrderResponse);
    }

    private void scheduleRetryQuery() {
        // Posts to the main handler with nothing holding the Runnable. A pending retry is skipped
        // if the activity is finishing by the time it runs.
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                queryPayStatus();
            }
        }, 2000);
    }

    private void showPayFailed() {
        openPayFailedPage(false);
    }

    /**
     * fromServer is true for failures reported by the server or for exhausted retries, and false
     * from showPayFailed, which runs when a sync request fails with a positive error code.
     */
    private void openPayFailedPage(boolean fromServer) {
        loadingDialog.dismissProgressDialog();
        Intent intent = new Intent(activity, PayFailedActivity.class);
        intent.putExtra(AppConstants.DATA_BOOLEAN, fromServer);
        ActivityUtils.startActivityWithFinish(activity, intent, true);
    }

    private void resetRetryCount() {
        if (retryCount > 0) {
            retryCount = 0;
        }
    }

    /**
     * 发起支付和异常
     */
    private void trackAnomalyWithCode(int errorCode) {
        // Called with 2 for non-zero WeChat result codes and with 3 for exhausted retries; without
        // an order response, status and channel are reported as 0.
        int status = 0;
        int bzbChannel = 0;
        if (payOrderResponse != null) {
            status = payOrderResponse.status;
            bzbChannel = payOrderResponse.bzbChannel;
        }

        AnalyticsTracker.create().setAction("anomaly_web")
                .putInt("p", status)//订单状态
                .put("p2", orderId)//订单id
                .putInt("p3", bzbChannel)//充值渠道 2微信 1支付宝 0无
                .put("p4", TextUtils.isEmpty(bzbParam) ? "" : bzbParam)//请求参数
                .putInt("p5", errorCode)//错误码
                .put("p6", !TextUtils.isEmpty(broadcastData) ? broadcastData : "")//广播返回的数据
                .send();
    }

    /**
     * 支付异常埋点
     */
    private void trackPayAnomaly() {
        // Tracks an immediate order failure with a fixed status of 2 and error code 1, and unlike
        // trackAnomalyWithCode sends no p6 broadcast field.
        int bzbChannel = payOrderResponse != null ? payOrderResponse.bzbChannel : 0;
        AnalyticsTracker.create().setAction("anomaly_web")
                .putInt("p", 2)// 2失败
                .put("p2", orderId)//订单id
                .putInt("p3", bzbChannel)//充值渠道 2微信 1支付宝 0无
                .put("p4", TextUtils.isEmpty(bzbParam) ? "" : bzbParam)//请求参数
                .putInt("p5", 1)//错误码
                .send();
    }
}
