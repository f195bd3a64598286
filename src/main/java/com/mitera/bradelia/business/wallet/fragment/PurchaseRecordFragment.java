/*
 * Shows the first page of wallet deal records in a list. onCreateView inflates a RecyclerView as
 * the root view, connects a ZhidouAdapter to the shared deals list, and requests page 1 with 20
 * entries. The success callback refills that list and refreshes the adapter. No further pages are
 * requested.
 */
package com.mitera.bradelia.business.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.module.pay.zhidou.adapter.ZhidouAdapter;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetWalletDealListRequest;
import net.bradelia.api.GetWalletDealListResponse;
import net.bradelia.api.bean.ServerDealBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 购买记录：钱包交易明细第一页
 */
public class PurchaseRecordFragment extends BaseFragment {

    /**
     * Shared with the adapter from the moment it is built. Cleared and refilled on each successful
     * load.
     */
    private final List<ServerDealBean> deals = new ArrayList<>();
    private ZhidouAdapter adapter;

    public static PurchaseRecordFragment newInstance() {
        return new PurchaseRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout must be a RecyclerView, or the cast fails.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(BusinessResources.LayoutRes.business_fragment_wallet_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ZhidouAdapter(inflater.getContext(), deals);
        recyclerView.setAdapter(adapter);
        GetWalletDealListRequest request = new GetWalletDealListRequest(new ApiRequestCallback<GetWalletDealListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetWalletDealListResponse> data) {
                // isAdded stops the update if the fragment was detached while the request was
                // running.
                if (data.value != null && data.value.beanList != null && isAdded()) {
                    // Clearing first makes the new records replace the old ones instead of being
                    // added after them.
                    deals.clear();
                    deals.addAll(data.value.beanList);
                    adapter.setDeals(deals);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // Asks for page 1 with 20 records per page, so at most 20 records are requested here.
        request.page = 1;
        request.pageSize = 20;
        HttpLauncher.execute(request);
        return recyclerView;
    }
}
