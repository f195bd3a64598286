/*
 * Shows the wallet: a header with item count, bean amount, balance, coupons and related links,
 * followed by the shop items. onCreateView sets up a RecyclerView with a ShopItemAdapter in boss
 * or non-boss mode and sends one item-mall request. On success, the response fields are copied
 * into a HeaderBean placed first in a mixed list, the items follow, and the discount mode comes
 * from the same response.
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
import com.mitera.bradelia.business.wallet.adapter.ShopItemAdapter;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetItemMallRequest;
import net.bradelia.api.GetItemMallResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 钱包页：头部（道具、直豆、余额、优惠券）加道具商城列表
 */
public class WalletManageFragment extends BaseFragment {

    private ShopItemAdapter adapter;

    public static WalletManageFragment newInstance() {
        return new WalletManageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout is cast to RecyclerView, so the layout must have one as its root
        // view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(BusinessResources.LayoutRes.business_fragment_wallet_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new ShopItemAdapter(inflater.getContext());
        // Boss mode is fixed once, when the view is created.
        adapter.setBossMode(UserManager.isBoss());
        recyclerView.setAdapter(adapter);
        loadItemMall();
        return recyclerView;
    }

    private void loadItemMall() {
        HttpLauncher.execute(new GetItemMallRequest(new ApiRequestCallback<GetItemMallResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetItemMallResponse> data) {
                GetItemMallResponse response = data.value;
                // Skips the update once the fragment is no longer attached.
                if (response == null || !isAdded()) {
                    return;
                }
                // Whenever a response arrives, the header is always added, even if its fields are
                // empty.
                ShopItemAdapter.HeaderBean header = new ShopItemAdapter.HeaderBean();
                header.props = response.myItemCount;
                header.zd = response.myBeanAmount;
                header.money = response.balance;
                header.couponMount = response.couponCount;
                header.redeemCodeUrl = response.redeemCodeUrl;
                header.vipBzbUrl = response.vipBzbUrl;
                header.disCountText = response.disCountText;
                header.arrowDesc = response.arrowDesc;
                header.onlineService = response.onlineServiceUrl;
                List<Object> items = new ArrayList<>();
                items.add(header);
                if (response.itemList != null) {
                    // A null itemList leaves only the header row.
                    items.addAll(response.itemList);
                }
                // Set before setItems and the refresh, so the rows bind with the new discount
                // mode.
                adapter.setDiscountMode(response.vipPriceStatus);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
