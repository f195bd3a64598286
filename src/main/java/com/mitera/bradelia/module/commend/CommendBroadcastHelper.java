/*
 * Passes a "load more" request and its answer between two parts of the app over one broadcast
 * action, using the int extra to tell them apart: 1 marks a request and 2 marks a result or error.
 * The serving side calls register and sets a RequestListener, which is told the from value and id
 * of each request; it replies with sendResult or sendError. The asking side calls registerResult
 * and sets a ResultListener before sending with sendRequest. A result list never travels inside
 * the intent: sendResult parks it in ParamCache under a key, and the result receiver takes it back
 * by that key.
 */
package com.mitera.bradelia.module.commend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mitera.bradelia.common.paramcache.ParamCache;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class CommendBroadcastHelper {
    private Context context;
    /**
     * Acts only on broadcasts whose int extra is 1, as sent by sendRequest; result broadcasts
     * share the action but carry 2 and are ignored here.
     */
    private BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST)) {
                int reason = intent.getIntExtra(AppConstants.DATA_INT, 0);
                if (reason == 1) {
                    // With no listener set, the request is dropped and no reply is sent.
                    if (requestListener == null) return;
                    // -1 stands in when the sender left out the from extra.
                    int from = intent.getIntExtra(AppConstants.DATA_FROM, -1);
                    String securityId = intent.getStringExtra(AppConstants.DATA_TAG);

                    requestListener.request(from, securityId);
                }
            }
        }
    };

    /**
     * Acts only on reason 2 broadcasts, which come from sendResult or sendError.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST)) {
                int reason = intent.getIntExtra(AppConstants.DATA_INT, 0);
                if (reason == 2) {
                    String param = intent.getStringExtra(AppConstants.DATA_ENTITY);
                    // The intent holds only the cache key made by sendResult, and this call turns
                    // it back into the list.
                    List<ParamBean> recommendParamList = ParamCache.getInstance().takeParams(param);
                    String errorReason = intent.getStringExtra("com.mitera.bradelia.ERROR_REASON");
                    // An error broadcast has no cache key, so its list is empty and only the error
                    // reason lets it pass. A result with an empty list and no error is dropped, so
                    // onResult is never called with an empty list.
                    if (LList.isEmpty(recommendParamList) && TextUtils.isEmpty(errorReason)) return;
                    // 结果
                    String tag = intent.getStringExtra(AppConstants.DATA_SECURITY_ID);
                    int from = intent.getIntExtra(AppConstants.DATA_FROM, -1);
                    boolean isPush = intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                    if (resultListener == null) return;
                    // An error wins: any non-empty reason goes to onError, even if a list was
                    // found.
                    if (TextUtils.isEmpty(errorReason)) {
                        resultListener.onResult(recommendParamList, tag, from, isPush);
                    } else {
                        resultListener.onError(errorReason);
                    }
                }
            }
        }
    };

    private RequestListener requestListener;
    private ResultListener resultListener;

    public CommendBroadcastHelper(Context context) {
        this.context = context;
    }

    // 请求更多
    public void sendRequest(int from, String securityId) {
        // 发广播
        Intent intent = new Intent(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        intent.putExtra(AppConstants.DATA_FROM, from);
        intent.putExtra(AppConstants.DATA_TAG, securityId);
        intent.putExtra(AppConstants.DATA_INT, 1);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * Subscribes the serving side to requests; pair it with unregister so the context does not
     * keep the receiver.
     */
    public CommendBroadcastHelper register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        BroadcastUtils.registerReceiver(context, filter, requestReceiver);

        return this;
    }

    public CommendBroadcastHelper unregister() {
        BroadcastUtils.unregisterReceiver(context, requestReceiver);

        return this;
    }


    public void sendResult(List<ParamBean> recommendParamList, String tag, int from, boolean isPush) {
        // Stores the list under the current time in milliseconds and puts only that key in the
        // intent, so the list object is never placed in the intent.
        String param = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().putParams(param, recommendParamList);
        Intent intent = new Intent(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        intent.putExtra(AppConstants.DATA_INT, 2);
        intent.putExtra(AppConstants.DATA_ENTITY, param);
        intent.putExtra(AppConstants.DATA_SECURITY_ID, tag);
        intent.putExtra(AppConstants.DATA_FROM, from);
        intent.putExtra(AppConstants.DATA_BOOLEAN, isPush);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * Sends only the reason; tag, from and isPush are left out, and the result receiver does not
     * read them on the error path.
     */
    public void sendError(String reason) {
        Intent intent = new Intent(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        intent.putExtra(AppConstants.DATA_INT, 2);
        intent.putExtra("com.mitera.bradelia.ERROR_REASON", reason);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * Subscribes the asking side to results and errors; pair it with unregisterResult.
     */
    public CommendBroadcastHelper registerResult() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        BroadcastUtils.registerReceiver(context, filter, resultReceiver);

        return this;
    }

    public CommendBroadcastHelper unregisterResult() {
        BroadcastUtils.unregisterReceiver(context, resultReceiver);

        return this;
    }

    public interface RequestListener {
        void request(int from, String tag);
    }

    public interface ResultListener {
        void onResult(List<ParamBean> recommendParamList, String tag, int from, boolean isPush);

        void onError(String reason);
    }

    public CommendBroadcastHelper setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;

        return this;
    }

    public CommendBroadcastHelper setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;

        return this;
    }


}
