/*
 * Passes next-page requests and their results between screens as broadcasts that all share the
 * RECEIVER_DETAIL_NEXT_PAGE_REQUEST action, told apart by the DATA_INT extra: 1 marks a request, 2
 * marks a result or an error. One side registers the request receiver and answers through
 * sendResult or sendError, while the other side calls sendRequest and registers the result
 * receiver. Result lists do not travel in the intent; they are put into ParamCache under a key,
 * and only the key is sent. Listeners are read when a broadcast arrives, so they may be set before
 * or after registering.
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

public class CommendBroadcastHelper2 {

    /**
     * Used both to send broadcasts and to register or unregister the two receivers.
     */
    private Context context;

    private RequestListener requestListener;

    private ResultListener resultListener;

    public CommendBroadcastHelper2(Context context) {
        this.context = context;
    }

    /**
     * Sends DATA_INT 1 with the caller's type and jobId, which the request receiver hands to
     * RequestListener.request.
     */
    public void sendRequest(int type, String jobId) {
        Intent intent = new Intent(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        intent.putExtra(AppConstants.DATA_FROM, type);
        intent.putExtra(AppConstants.DATA_TAG, jobId);
        intent.putExtra(AppConstants.DATA_INT, 1);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * The key is the current time in milliseconds as a string; the receiver looks the list up in
     * ParamCache with the same key, read from DATA_ENTITY.
     */
    public void sendResult(List<ParamBean> paramBeanList, String securityId, int from, boolean hasNext) {
        String key = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().putParams(key, paramBeanList);

        Intent intent = new Intent(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        intent.putExtra(AppConstants.DATA_INT, 2);
        intent.putExtra(AppConstants.DATA_ENTITY, key);
        intent.putExtra(AppConstants.DATA_FROM, from);
        intent.putExtra(AppConstants.DATA_BOOLEAN, hasNext);
        intent.putExtra(AppConstants.DATA_SECURITY_ID, securityId);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * Sends DATA_INT 2 with a reason but no DATA_ENTITY key, so the receiving side looks up the
     * list with a null key and reports onError when no list comes back.
     */
    public void sendError(String errorMessage) {
        Intent intent = new Intent(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        intent.putExtra(AppConstants.DATA_INT, 2);
        intent.putExtra("com.mitera.bradelia.ERROR_REASON", errorMessage);
        BroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * Both receivers listen to the same action, so each one filters on DATA_INT; a helper that
     * registers both hears its own requests and results. Pair this with unregisterRequestReceiver
     * on the same instance.
     */
    public CommendBroadcastHelper2 registerRequestReceiver() {
        IntentFilter recommendFilter = new IntentFilter();
        recommendFilter.addAction(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        BroadcastUtils.registerReceiver(context, recommendFilter, requestReceiver);
        return this;
    }

    public CommendBroadcastHelper2 unregisterRequestReceiver() {
        BroadcastUtils.unregisterReceiver(context, requestReceiver);
        return this;
    }

    private BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (!TextUtils.equals(action, AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST)) return;
            // Drops results (DATA_INT 2) and broadcasts without the marker, which default to 0.
            if (intent.getIntExtra(AppConstants.DATA_INT, 0) != 1) return;
            // Without a listener the request is ignored.
            if (requestListener == null) return;

            // A missing type arrives as -1.
            int type = intent.getIntExtra(AppConstants.DATA_FROM, -1);
            String jobId = intent.getStringExtra(AppConstants.DATA_TAG);

            requestListener.request(type, jobId);
        }
    };

    /**
     * Pair this with unregisterResultReceiver on the same instance; the receiver is held in a
     * field, so the object unregistered is the one registered.
     */
    public CommendBroadcastHelper2 registerResultReceiver() {
        IntentFilter detailNextFilter = new IntentFilter();
        detailNextFilter.addAction(AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST);
        BroadcastUtils.registerReceiver(context, detailNextFilter, resultReceiver);
        return this;
    }

    public CommendBroadcastHelper2 unregisterResultReceiver() {
        BroadcastUtils.unregisterReceiver(context, resultReceiver);
        return this;
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, AppConstants.RECEIVER_DETAIL_NEXT_PAGE_REQUEST)) return;
            // Only results and errors pass here; requests carry 1.
            if (intent.getIntExtra(AppConstants.DATA_INT, 0) != 2) return;

            String key = intent.getStringExtra(AppConstants.DATA_ENTITY);
            // The cache lookup runs before the listener check, so it happens even when no
            // ResultListener is set.
            List<ParamBean> paramBeanList = ParamCache.getInstance().takeParams(key);

            if (resultListener == null) return;

            String errorMessage = intent.getStringExtra("com.mitera.bradelia.ERROR_REASON");
            // A missing or empty list, from sendError or from an empty result, ends in onError,
            // with the reason or an empty string when none was sent.
            if (LList.isEmpty(paramBeanList)) {
                resultListener.onError(TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                return;
            }

            // When the extras are absent, from is -1 and hasNext is false.
            int from = intent.getIntExtra(AppConstants.DATA_FROM, -1);
            boolean hasNext = intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);

            errorMessage = intent.getStringExtra("com.mitera.bradelia.ERROR_REASON");

            String securityId = intent.getStringExtra(AppConstants.DATA_SECURITY_ID);
            // A non-empty list still goes to onError if a reason was attached; only a list with no
            // reason reaches onResult.
            if (TextUtils.isEmpty(errorMessage)) {
                resultListener.onResult(paramBeanList, securityId, from, hasNext);
            } else {
                resultListener.onError(errorMessage);
            }
        }
    };

    public CommendBroadcastHelper2 setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    public CommendBroadcastHelper2 setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Receives the type and jobId of a request sent with sendRequest.
     */
    public interface RequestListener {
        void request(int type, String jobId);
    }

    /**
     * onResult receives the list and extras given to sendResult; onError receives the reason, or
     * an empty string.
     */
    public interface ResultListener {
        void onResult(List<ParamBean> paramBeanList, String securityId, int from, boolean hasNext);

        void onError(String errorMessage);
    }
}
