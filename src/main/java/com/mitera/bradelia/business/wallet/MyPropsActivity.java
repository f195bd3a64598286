/*
 * Lists the items the user owns. onCreate builds a vertical list backed by a ShopItemAdapter, then
 * requests the owned items at once and passes the returned itemList to the adapter. A failed
 * request shows the error reason as a toast and leaves the list empty.
 */
package com.mitera.bradelia.business.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.wallet.adapter.ShopItemAdapter;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;

import net.bradelia.api.GetItemOwnRequest;
import net.bradelia.api.GetItemOwnResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 我的道具：已拥有的道具列表，点道具看详情
 */
public class MyPropsActivity extends BaseActivity {

    /**
     * Created in onCreate before the request starts, so the callback can always reach it.
     */
    private ShopItemAdapter adapter;

    /**
     * Launches with a fresh Intent that carries no extras.
     */
    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, MyPropsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BusinessResources.LayoutRes.business_activity_my_props);
        AppTitleView titleView = findViewById(BusinessResources.IdRes.title_view);
        titleView.setTitle("我的道具");
        titleView.setBackClickListener();
        RecyclerView recyclerView = findViewById(BusinessResources.IdRes.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopItemAdapter(this);
        recyclerView.setAdapter(adapter);
        HttpLauncher.execute(new GetItemOwnRequest(new ApiRequestCallback<GetItemOwnResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetItemOwnResponse> data) {
                // A null response or null list leaves the adapter as it was instead of clearing
                // it.
                if (data.value != null && data.value.itemList != null) {
                    // Copies the list into a new ArrayList, so the adapter holds its own list and
                    // not the response's.
                    adapter.setItems(new ArrayList<>(data.value.itemList));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            // Nothing to undo here, because this request shows no progress dialog.
            @Override
            public void onComplete() {
            }
        }));
    }
}
