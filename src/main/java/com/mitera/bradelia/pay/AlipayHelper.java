package com.mitera.bradelia.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.Map;

public class AlipayHelper {

    public static void pay(final Activity activity, final String payOrder) {
        if (App.get().isDebug()) {
            // 使用沙箱环境测试支付
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        // payV2 blocks until the payment flow returns, so it runs on a new thread and not on the
        // caller's thread.
        Thread payThread = new Thread(new PayTaskRunnable(activity, payOrder));
        payThread.start();
    }

    private static class PayTaskRunnable implements Runnable {

        private Activity activity;
        private String payOrder;

        PayTaskRunnable(Activity activity, String payOrder) {
            this.activity = activity;
            this.payOrder = payOrder;
        }

        @Override
        public void run() {
            // 构造 PayTask 对象
            PayTask payTask = new PayTask(activity);
            // 调用 payV2 接口，得到支付返回结果
            Map<String, String> result = payTask.payV2(payOrder, true);
            PayResult payResult = new PayResult(result);
            // The result is posted to the main handler, so the broadcast and toast run on the main
            // thread.
            ThreadHelper.getMainHandler().post(new PayResultRunnable(payResult));
        }
    }

    private static class PayResultRunnable implements Runnable {

        private PayResult payResult;

        PayResultRunnable(PayResult payResult) {
            this.payResult = payResult;
        }

        @Override
        public void run() {
            String resultStatus = payResult.getResultStatus();
            if (!TextUtils.isEmpty(resultStatus)) {
                Log.e("AliPayResult", "resultStatus = " + resultStatus);
            }

            // Only status "9000" gives success and code 0, "6001" gives code -2, and any other
            // status, including an empty or null one, gives -1.
            boolean paySuccess = LText.equal(payResult.getResultStatus(), "9000");
            int payResultCode;
            if (LText.equal(payResult.getResultStatus(), "9000")) {
                payResultCode = 0;//支付成功
            } else if (LText.equal(payResult.getResultStatus(), "6001")) {
                payResultCode = -2;
            } else {
                payResultCode = -1;//支付失败
            }
            Context context = App.get().getApplicationContext();
            Intent intent = new Intent();
            intent.setAction(AppConstants.RECEIVER_WX_PAY_RESULT_ACTION);
            intent.putExtra(AppConstants.DATA_INT, 2);
            intent.putExtra(AppConstants.DATA_BOOLEAN, paySuccess);
            intent.putExtra(AppConstants.APP_PAY_RESULT, payResultCode);
            intent.putExtra(AppConstants.APP_PAY_CODE, resultStatus);
            // This flag lets the broadcast also reach receivers in packages that are in the
            // stopped state.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
            // The memo is shown only when the payment did not succeed and the memo has text.
            if (!paySuccess && !LText.empty(payResult.getMemo())) {
                T.ss(payResult.getMemo());
            }
        }
    }

    public static void openAlipayScheme(Activity activity, String scheme) {
        if (TextUtils.isEmpty(scheme) || !scheme.startsWith("alipays://")) {
            return;
        }

        // If no installed app handles the link, startActivity throws, and the catch shows a toast
        // instead.
        try {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(Uri.parse(scheme));
            activity.startActivity(action);
        } catch (Exception e) {
            T.ss("调用支付宝失败");
        }
    }
}
