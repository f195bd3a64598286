/*
 * Builds the item shop screen from one batch request that bundles a banner-list request and an
 * item-mall request. The response becomes a single mixed list for ShopItemAdapter in a fixed
 * order: a header bean built from the mall data, then the banner list as one entry, then each mall
 * item. UserManager.isBoss() decides which mall part is read; the same flag sets the adapter's
 * boss mode in onCreate. A progress dialog shows while the request runs.
 */
package com.mitera.bradelia.business.wallet;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.wallet.adapter.ShopItemAdapter;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetItemMallRequest;
import net.bradelia.api.GetItemMallResponse;
import net.bradelia.api.GetShopInfoBatchRequest;
import net.bradelia.api.GetShopInfoBatchResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 道具商城：头部（我的道具、直豆、余额、优惠券）、广告横幅和道具列表，一次批量请求取回
 */
public class ShopActivity extends BaseActivity {

    private ShopItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the my-props layout; only its title bar and rv_list are used here.
        setContentView(BusinessResources.LayoutRes.business_activity_my_props);
        AppTitleView titleView = findViewById(BusinessResources.IdRes.title_view);
        titleView.setTitle("道具商城");
        titleView.setBackClickListener();
        RecyclerView recyclerView = findViewById(BusinessResources.IdRes.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopItemAdapter(this);
        // Set before any data arrives. loadShopInfo reads isBoss() again, so both choices agree as
        // long as the flag does not change in between.
        adapter.setBossMode(UserManager.isBoss());
        recyclerView.setAdapter(adapter);
        loadShopInfo();
    }

    /**
     * Both sub-requests must be assigned before execute is called.
     */
    private void loadShopInfo() {
        GetShopInfoBatchRequest request = new GetShopInfoBatchRequest(new ApiRequestCallback<GetShopInfoBatchResponse>() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<GetShopInfoBatchResponse> data) {
                GetShopInfoBatchResponse response = data.value;
                if (response == null) {
                    return;
                }
                // Boss users read bossItemMallResponse and everyone else reads
                // geekItemMallResponse. A null section skips the header and the item rows, but the
                // banner can still appear.
                GetItemMallResponse mall = UserManager.isBoss() ? response.bossItemMallResponse : response.geekItemMallResponse;
                List<Object> items = new ArrayList<>();
                if (mall != null) {
                    ShopItemAdapter.HeaderBean header = new ShopItemAdapter.HeaderBean();
                    header.props = mall.myItemCount;
                    header.zd = mall.myBeanAmount;
                    header.money = mall.balance;
                    header.couponMount = mall.couponCount;
                    header.redeemCodeUrl = mall.redeemCodeUrl;
                    header.vipBzbUrl = mall.vipBzbUrl;
                    header.disCountText = mall.disCountText;
                    header.arrowDesc = mall.arrowDesc;
                    header.onlineService = mall.onlineServiceUrl;
                    // Added first so the header always sits at position 0.
                    items.add(header);
                    // Set only when mall data is present; otherwise the adapter keeps its earlier
                    // discount mode.
                    adapter.setDiscountMode(mall.vipPriceStatus);
                }
                if (response.advBannerListResponse != null && !LList.isEmpty(response.advBannerListResponse.adActivityList)) {
                    // The whole banner list goes in as a single entry, not one entry per ad; for
                    // example, three ads add one row. A missing or empty list adds nothing.
                    items.add(response.advBannerListResponse.adActivityList);
                }
                if (mall != null && mall.itemList != null) {
                    items.addAll(mall.itemList);
                }
                // Replaces any earlier rows. If every part is missing, the list ends up empty.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.advBannerListRequest = new GetAdvBannerListRequest();
        request.itemMallRequest = new GetItemMallRequest();
        HttpLauncher.execute(request);
    }
}
