/*
 * Coordinates a payment in one of two entry modes. When started through start with PayParams2, it
 * pre-orders by business type (course, item, geek VIP, or anything else through block pay), keeps
 * the returned bzbParam and opens the cashier; a result for REQ_CASHIER then triggers the
 * pay-result query. When opened with PayNewActivity.PAY_SUCCESS_KEY, it skips pre-ordering and
 * queries the result for that bzbParam at once, with payParams left null. The bzbParam field
 * carries the order between the two stages. Failure paths finish the activity, showing a toast
 * when a reason is available.
 */
package com.mitera.bradelia.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordera.http.error.HttpError;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetBlockPayPreOrderRequest;
import net.bradelia.api.GetCoursePreOrderRequest;
import net.bradelia.api.GetCoursePreOrderRespone;
import net.bradelia.api.GetGeekProductPreOrderRequest;
import net.bradelia.api.GetItemPayPreOrderRequest;
import net.bradelia.api.GetPaySuccessResultRequest;
import net.bradelia.api.GetPaySuccessResultResponse;
import net.bradelia.api.GetPreOrderResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 支付中心：按业务类型预下单，拿到 bzbParam 后进入收银台（PayNewActivity）；
 * 收银台返回后查询支付结果，已支付则把 PayResult 放在 DATA_ENTITY 里以 RESULT_OK 返回给发起页（请求码 10000）。
 * 由收银台在支付成功后带 PAY_SUCCESS_KEY 打开时，只查询并提示结果。课程（业务类型 7）的结果另打开课程支付成功页。
 */
public class PayBusinessCenterActivity extends BaseActivity {

    /**
     * Extra key for the PayOrderStub in the order broadcast; KEY_ORDER_STUB is the same string
     * under a second name.
     */
    public static final String EXTRA_PAY_ORDER_STUB = "key_pay_order_stub";
    public static final String KEY_ORDER_STUB = EXTRA_PAY_ORDER_STUB;
    /**
     * Only start fills this key; onCreate reads it back with getSerializableExtra.
     */
    private static final String KEY_PAY_PARAMS = "key_pay_params2";
    /**
     * onActivityResult compares against this, and results carrying any other request code are
     * ignored.
     */
    private static final int REQ_CASHIER = 1;

    /**
     * Null in the paid-result mode, which never reaches code that reads it.
     */
    private PayParams2 payParams;
    /**
     * Set either by onPreOrdered or from PAY_SUCCESS_KEY, and read only by queryPayResult.
     */
    private String bzbParam;

    public static void start(Context context, PayParams2 params) {
        Intent intent = new Intent(context, PayBusinessCenterActivity.class);
        intent.putExtra(KEY_PAY_PARAMS, params);
        ActivityUtils.startActivityForResult(context, intent, 10000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String paidBzbParam = getIntent().getStringExtra(PayNewActivity.PAY_SUCCESS_KEY);
        // A non-null extra means the cashier already finished, so the pre-order steps are skipped
        // entirely.
        if (paidBzbParam != null) {
            bzbParam = paidBzbParam;
            queryPayResult();
            return;
        }
        payParams = (PayParams2) getIntent().getSerializableExtra(KEY_PAY_PARAMS);
        // Without params there is nothing to order, so the activity closes without any message.
        if (payParams == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        preOrder();
    }

    private void preOrder() {
        // The course branch uses its own callback. It shows no progress dialog and makes no
        // isPreOrderSuccess check, so a null value or empty bzbParam is caught only by
        // onPreOrdered.
        if (payParams.businessType == PayParams2.TYPE_COURSE) {
            GetCoursePreOrderRequest request = new GetCoursePreOrderRequest(new ApiRequestCallback<GetCoursePreOrderRespone>() {
                @Override
                public void onSuccess(RequestExtras<GetCoursePreOrderRespone> extras) {
                    onPreOrdered(extras.value != null ? extras.value.bzbParam : null);
                }

                @Override
                public void onFailed(HttpError error) {
                    onPreOrderFailed(error);
                }

                @Override
                public void onComplete() {
                }
            });
            request.courseId = payParams.courseId;
            request.source = payParams.source;
            // The boolean exchange flag is sent as 1 or 0.
            request.exchange = payParams.exchange ? 1 : 0;
            HttpLauncher.execute(request);
            return;
        }
        // Shared by the item, geek VIP and block requests. onStart shows the progress dialog and
        // onComplete dismisses it, around both success and failure.
        ApiRequestCallback<GetPreOrderResponse> callback = new ApiRequestCallback<GetPreOrderResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GetPreOrderResponse> extras) {
                GetPreOrderResponse response = extras.value;
                // Success needs a non-null reply that passes isPreOrderSuccess. Otherwise the
                // dialog title is shown if present and the page closes without opening the
                // cashier.
                if (response != null && response.isPreOrderSuccess()) {
                    onPreOrdered(response.bzbParam);
                } else {
                    if (response != null && response.dialog != null) {
                        T.ss(response.dialog.title);
                    }
                    ActivityUtils.finishActivity((Context) PayBusinessCenterActivity.this);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                onPreOrderFailed(error);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        };
        if (payParams.businessType == PayParams2.TYPE_ITEM) {
            GetItemPayPreOrderRequest request = new GetItemPayPreOrderRequest(callback);
            // When itemParams is null, only source is sent, leaving the item fields at their
            // defaults.
            if (payParams.itemParams != null) {
                request.itemId = payParams.itemParams.itemId;
                request.tsItem = payParams.itemParams.tsItem;
                request.jobId = payParams.itemParams.jobId;
                request.lid = payParams.itemParams.lid;
            }
            request.source = payParams.source;
            HttpLauncher.execute(request);
        } else if (payParams.businessType == PayParams2.TYPE_GEEK_VIP) {
            GetGeekProductPreOrderRequest request = new GetGeekProductPreOrderRequest(callback);
            request.encryptPriceId = payParams.encryptPriceId;
            request.productType = payParams.productType;
            request.source = payParams.source;
            HttpLauncher.execute(request);
        } else {
            // 之前预下单留下的订单可直接进入收银台
            if (payParams.orderStub != null && !TextUtils.isEmpty(payParams.orderStub.preOrderBzbParam)) {
                // On reuse no request is made, and onPreOrdered broadcasts the stub again when the
                // type is TYPE_BLOCK.
                onPreOrdered(payParams.orderStub.preOrderBzbParam);
                return;
            }
            GetBlockPayPreOrderRequest request = new GetBlockPayPreOrderRequest(callback);
            // This branch serves every business type other than course, item and geek VIP, so the
            // broadcast in onPreOrdered fires only when the type equals TYPE_BLOCK.
            request.extra_map = blockExtraMap(payParams.priceId, payParams.blockParams);
            HttpLauncher.execute(request);
        }
    }

    /**
     * priceId 大于 0 时带上；params 为 url 编码的 JSON，顶层键值原样作为参数。
     */
    private static Map<String, String> blockExtraMap(long priceId, String params) {
        Map<String, String> map = new HashMap<>();
        // A priceId of zero or less is left out of the map.
        if (priceId > 0) {
            map.put("priceId", String.valueOf(priceId));
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                // The text is URL-decoded and then parsed. With priceId 5 and an encoded
                // {"a":"1","b":2}, the map becomes priceId "5", a "1", b "2", because optString
                // turns numbers and nested objects into their text.
                JSONObject json = new JSONObject(URLDecoder.decode(params, "UTF-8"));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A JSON key named priceId overwrites the value put earlier, and empty keys
                    // are skipped.
                    if (!TextUtils.isEmpty(key)) map.put(key, json.optString(key));
                }
            } catch (Exception e) {
                // A decode or parse error leaves the map holding only priceId, if one was added,
                // and the request is still sent.
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Shared by the course callback and the common callback: the server's reason is shown and the
     * page closes.
     */
    private void onPreOrderFailed(HttpError error) {
        T.ss(error.getErrorReason());
        ActivityUtils.finishActivity((Context) this);
    }

    private void onPreOrdered(String bzb) {
        // A missing order parameter ends the flow here with "订单生成失败", so the cashier is never
        // opened with an empty value.
        if (TextUtils.isEmpty(bzb)) {
            T.ss("订单生成失败");
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        // Stored before the cashier opens so the later result query can send it.
        bzbParam = bzb;
        if (payParams.businessType == PayParams2.TYPE_BLOCK) {
            // 通知发起页记下该价格的订单，下次购买同一价格时复用
            Intent intent = new Intent(AppConstants.RECEIVER_GENERATED_BZB_ORDER_INFO);
            // The stub pairs the priceId with this bzbParam, which is what a later
            // PayParams2.orderStub supplies for reuse.
            intent.putExtra(EXTRA_PAY_ORDER_STUB, new PayOrderStub(payParams.priceId, bzb));
            BroadcastUtils.sendBroadcast(this, intent);
        }
        // Opens the cashier; the flow resumes in onActivityResult.
        PayNewActivity.start(this, bzb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the query runs even if the user backed out of the cashier,
        // and the server's reply decides the outcome.
        if (requestCode == REQ_CASHIER) {
            queryPayResult();
        }
    }

    private void queryPayResult() {
        GetPaySuccessResultRequest request = new GetPaySuccessResultRequest(new ApiRequestCallback<GetPaySuccessResultResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetPaySuccessResultResponse> extras) {
                GetPaySuccessResultResponse response = extras.value;
                // 没有结果弹窗即未支付
                if (response == null || response.dialog == null) {
                    ActivityUtils.finishActivity((Context) PayBusinessCenterActivity.this);
                    return;
                }
                ServerDialogBean dialog = response.dialog;
                // Copies the reply's business fields and the dialog's title, content, buttons and
                // icon into the PayResult handed back to the initiating page.
                PayResult result = new PayResult();
                result.businessType = response.businessType;
                result.itemType = response.itemType;
                result.auditStatus = response.auditStatus;
                result.title = dialog.title;
                result.desc = dialog.content;
                result.actionList = dialog.buttonList;
                result.iconUrl = dialog.iconUrl;
                // For a course payment, the success route opens and the result is also returned
                // below; both happen, not one or the other.
                if (response.isCoursePay()) {
                    // 课程买好了：打开课程的支付成功页
                    Bundle page = new Bundle();
                    page.putSerializable(AppConstants.DATA_ENTITY, dialog);
                    ActivityUtils.openRoute(PayBusinessCenterActivity.this, "/path_course_pay_success", page);
                }
                // Reuses the launching Intent, so its original extras, such as the pay params,
                // travel back alongside DATA_ENTITY.
                Intent data = getIntent();
                data.putExtra(AppConstants.DATA_ENTITY, result);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity((Context) PayBusinessCenterActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed query closes the page without setting RESULT_OK, so the initiating page
                // gets no PayResult.
                T.ss(error.getErrorReason());
                ActivityUtils.finishActivity((Context) PayBusinessCenterActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
        // Sends whichever bzbParam this instance holds, from pre-ordering or from PAY_SUCCESS_KEY.
        request.bzbParam = bzbParam;
        HttpLauncher.execute(request);
    }
}
