/*
 * Runs a three-step purchase for a block page and ends the hosting activity with the outcome. pay
 * sends a pre-order built from the price id and extra JSON. A successful pre-order either returns
 * its dialog directly (the experience case) or places the order with the returned bzbParam, and a
 * successful order then fetches the success dialog with that same bzbParam. Each step shows the
 * shared progress view on start. Failures toast or open PayFailedActivity, while outcomes carrying
 * a dialog finish the activity through finishWithPayResult.
 */
package com.mitera.bradelia.business.block.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.pay.PayFailedActivity;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.bradelia.api.GetBlockPayPreOrderRequest;
import net.bradelia.api.GetPaySuccessResultRequest;
import net.bradelia.api.GetPaySuccessResultResponse;
import net.bradelia.api.GetPreOrderResponse;
import net.bradelia.api.PayOrderRequest;
import net.bradelia.api.PayOrderResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理屏蔽页面支付逻辑
 */
public class BlockPayHelper {

    /**
     * Both the source of the result intent and the activity that is finished once a dialog outcome
     * is known.
     */
    private Activity activity;

    /**
     * Shared by all three requests, each of which shows it on start. The first two dismiss it in
     * onSuccess and onFailed; the result request dismisses it only in onComplete.
     */
    private ProgressView progressView;

    public BlockPayHelper(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    /**
     * A priceId of 0 or less is left out of the request; see parseExtraMap.
     */
    public void pay(long priceId, String extraJsonStr) {
        requestPreOrder(priceId, extraJsonStr);
    }

    private void requestPreOrder(long priceId, String extraJsonStr) {
        GetBlockPayPreOrderRequest preOrderRequest = new GetBlockPayPreOrderRequest(new ApiRequestCallback<GetPreOrderResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GetPreOrderResponse> response) {
                progressView.dismissProgressDialog();
                GetPreOrderResponse preOrderResponse = response.value;
                // A null body, or a status that is neither success nor failure, ends the flow with
                // no further action after the progress view is dismissed.
                if (preOrderResponse != null) {
                    if (preOrderResponse.isPreOrderSuccess()) {
                        // An experience pre-order with a dialog skips payment entirely and returns
                        // the dialog as the result. Without a dialog it falls through to placing
                        // the order.
                        if (preOrderResponse.isExperience() && preOrderResponse.dialog != null) {
                            ServerDialogBean dialog = preOrderResponse.dialog;
                            PayResult result = new PayResult();
                            result.title = dialog.title;
                            result.desc = dialog.content;
                            result.actionList = dialog.buttonList;
                            finishWithPayResult(result);
                        } else {
                            requestPayOrder(preOrderResponse.bzbParam);
                        }
                    } else if (preOrderResponse.isPreOrderFailed()) {
                        if (preOrderResponse.dialog != null) {
                            ServerDialogBean dialog = preOrderResponse.dialog;
                            PayResult result = new PayResult();
                            result.title = dialog.title;
                            result.desc = dialog.content;
                            result.actionList = dialog.buttonList;
                            finishWithPayResult(result);
                        } else {
                            Intent intent = new Intent(activity, PayFailedActivity.class);
                            ActivityUtils.startActivityWithFinish(activity, intent, true);
                        }
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                progressView.dismissProgressDialog();
                // Request errors only show a toast; the activity stays open.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The extras are attached after construction but before execute, so they are part of the
        // request that is sent.
        preOrderRequest.extra_map = parseExtraMap(priceId, extraJsonStr);
        HttpLauncher.execute(preOrderRequest);
    }

    /**
     * Builds the request's extra parameters: priceId when positive, plus every non-empty key of
     * the URL-encoded JSON object, with each value read as a string. For example, priceId 12 and
     * "%7B%22a%22%3A1%7D" decode to {"a":1} and give {priceId=12, a=1}. JSON keys are put after
     * priceId, so a JSON key named priceId replaces it.
     */
    private Map<String, String> parseExtraMap(long priceId, String extraJsonStr) {
        Map<String, String> extraMap = new HashMap<>();
        if (priceId > 0) {
            extraMap.put("priceId", String.valueOf(priceId));
        }
        if (!TextUtils.isEmpty(extraJsonStr)) {
            try {
                // The string is URL-decoded before parsing, so callers must pass it in encoded
                // form.
                String json = URLDecoder.decode(extraJsonStr, "UTF-8");
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        extraMap.put(key, jsonObject.optString(key));
                    }
                }
            } catch (UnsupportedEncodingException | JSONException e) {
                e.printStackTrace();
            }
        }
        return extraMap;
    }

    /**
     * The bzbParam from the pre-order is captured so the success lookup can reuse it once the
     * order succeeds.
     */
    private void requestPayOrder(final String bzbParam) {
        PayOrderRequest payOrderRequest = new PayOrderRequest(new ApiRequestCallback<PayOrderResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<PayOrderResponse> response) {
                progressView.dismissProgressDialog();
                PayOrderResponse orderResponse = response.value;
                // A missing body counts as a failed purchase and is shown as a toast.
                if (orderResponse == null) {
                    T.ss("购买失败");
                    progressView.dismissProgressDialog();
                    return;
                }
                // Only a successful order continues to the result lookup. A failed status opens
                // PayFailedActivity, while needRecharge and any other status just toast and leave
                // the activity open.
                if (orderResponse.orderSuccess()) {
                    requestPaySuccessResult(bzbParam);
                } else if (orderResponse.orderFailed()) {
                    progressView.dismissProgressDialog();
                    Intent intent = new Intent(activity, PayFailedActivity.class);
                    ActivityUtils.startActivityWithFinish(activity, intent, true);
                } else if (orderResponse.needRecharge()) {
                    progressView.dismissProgressDialog();
                    T.ss("请先充值");
                } else {
                    progressView.dismissProgressDialog();
                    T.ss("购买失败");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                progressView.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // Discount and channel are fixed at 0 for block page purchases.
        payOrderRequest.discountId = 0;
        payOrderRequest.bzbParam = bzbParam;
        payOrderRequest.bzbChannel = 0;
        HttpLauncher.execute(payOrderRequest);
    }

    /**
     * Last step: turns the server's success dialog into a PayResult and finishes the activity with
     * it. A null body leaves the activity open.
     */
    private void requestPaySuccessResult(String bzbParam) {
        GetPaySuccessResultRequest resultRequest = new GetPaySuccessResultRequest(new ApiRequestCallback<GetPaySuccessResultResponse>() {
            @Override
            public void onStart() {
                progressView.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GetPaySuccessResultResponse> response) {
                GetPaySuccessResultResponse successResultResponse = response.value;
                if (successResultResponse != null) {
                    PayResult result = new PayResult();
                    ServerDialogBean dialog = successResultResponse.dialog;
                    // Without a dialog the result is returned with its fields left unset.
                    if (dialog != null) {
                        result.title = dialog.title;
                        result.desc = dialog.content;
                        result.actionList = dialog.buttonList;
                        result.iconUrl = dialog.iconUrl;
                    }
                    finishWithPayResult(result);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The progress view is not dismissed here; this step dismisses it only in
                // onComplete.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                progressView.dismissProgressDialog();
            }
        });
        resultRequest.bzbParam = bzbParam;
        HttpLauncher.execute(resultRequest);
    }

    /**
     * Puts the PayResult into the activity's launching intent under DATA_ENTITY and returns it
     * with RESULT_OK, so the block page's caller reads the outcome from its result data.
     */
    private void finishWithPayResult(PayResult payResult) {
        Intent data = activity.getIntent();
        data.putExtra(AppConstants.DATA_ENTITY, payResult);
        activity.setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity((Context) activity);
    }

}
