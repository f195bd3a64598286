/*
 * Base for the account pages. It reads the ServerBlockPage from the arguments, inflates the layout
 * id that the subclass supplies, and starts payments in PayBusinessCenterActivity. A receiver for
 * the generated-order broadcast caches each PayOrderStub by its priceId. startPayment reuses a
 * cached stub whose preOrderBzbParam is set; otherwise it clears the cache and builds fresh
 * parameters.
 */
package com.mitera.bradelia.module.vip.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayOrderStub;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.utils.BroadcastUtils;

import net.bradelia.api.bean.ServerBlockPage;

public abstract class VipBaseAccountFragment extends BaseFragment implements ProgressView {

    protected ServerBlockPage blockPage;

    /**
     * Maps priceId to the order stub last broadcast for it. Only orderReceiver adds entries, and
     * startPayment clears them all.
     */
    private ArrayMap<Long, PayOrderStub> orderStubs = new ArrayMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            blockPage = (ServerBlockPage) arguments.getSerializable(AppConstants.DATA_ENTITY);
        }

        // Registered in onCreate, so stubs broadcast during a payment started from this page are
        // cached for the next attempt.
        BroadcastUtils.registerReceiver(activity, orderReceiver, AppConstants.RECEIVER_GENERATED_BZB_ORDER_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void startPayment(long priceId, String presetParams, boolean isExperience, String trackAction) {
        if (isExperience) {
            // Experience purchases always use price id 0, so they share the cache key 0.
            priceId = 0L;
        }

        PayOrderStub orderStub = null;
        if (orderStubs.containsKey(priceId)) {
            orderStub = orderStubs.get(priceId);
        }

        PayParams2 payParams;
        // For example, after a stub for price 0 with a non-empty preOrderBzbParam has been
        // received, the next call for price 0 reuses it. A miss, or a stub with an empty param,
        // empties the whole cache first.
        if (orderStub != null && !TextUtils.isEmpty(orderStub.preOrderBzbParam)) {
            payParams = PayParams2.getBlockPayParams(presetParams, priceId, orderStub);
        } else {
            orderStubs.clear();
            payParams = PayParams2.getBlockPayParams(presetParams, priceId);
        }

        PayBusinessCenterActivity.start(activity, payParams);
        // The tracking event is sent after the payment screen has been requested, with the action
        // taken from the button URL.
        AnalyticsTracker.track(trackAction);
    }

    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !TextUtils.equals(intent.getAction(),
                    AppConstants.RECEIVER_GENERATED_BZB_ORDER_INFO)) {
                return;
            }

            PayOrderStub orderStub = (PayOrderStub) intent.getSerializableExtra(PayBusinessCenterActivity.KEY_ORDER_STUB);
            if (orderStub != null) {
                orderStubs.put(orderStub.priceId, orderStub);
            }
        }
    };

    protected abstract int getLayoutId();
}
