/*
 * Lists the discounts available for one order and returns the one the user taps. start puts the
 * current discount id and bzbParam in the intent and launches for a result with request code 1001.
 * onCreate builds a ListView whose adapter shares the discounts list, then load fetches the order
 * info and refills that list in place. A tap sends back the tapped item's discountId as DATA_LONG
 * with RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.pay.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordera.http.error.HttpError;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.pay.coupon.adapter.CouponListAdapter;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetPayOrderInfoRequest;
import net.bradelia.api.GetPayOrderInfoResponse;
import net.bradelia.api.bean.ServerDiscountBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台的优惠券列表：按订单（bzbParam）取可用优惠，选中一张后以 DATA_LONG 返回其 id（请求码 1001）。
 */
public class CouponListActivity2 extends BaseActivity {

    private final List<ServerDiscountBean> discounts = new ArrayList<>();
    private CouponListAdapter adapter;

    public static void start(Context context, long selectedDiscountId, String bzbParam) {
        Intent intent = new Intent(context, CouponListActivity2.class);
        intent.putExtra(AppConstants.DATA_LONG, selectedDiscountId);
        intent.putExtra(AppConstants.DATA_STRING, bzbParam);
        ActivityUtils.startActivityForResult(context, intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is used when no id was passed; the same value goes to both the adapter and the request
        // as the current selection.
        long selectedId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
        ListView listView = new ListView(this);
        adapter = new CouponListAdapter(this, discounts, selectedId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServerDiscountBean bean = discounts.get(position);
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_LONG, bean.discountId);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity((Context) CouponListActivity2.this);
            }
        });
        setContentView(listView);
        load(selectedId, getIntent().getStringExtra(AppConstants.DATA_STRING));
    }

    private void load(long selectedId, String bzbParam) {
        GetPayOrderInfoRequest request = new GetPayOrderInfoRequest(new ApiRequestCallback<GetPayOrderInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetPayOrderInfoResponse> extras) {
                // The list is cleared and refilled rather than replaced because the adapter was
                // built on this same instance; a null response or a null discountList leaves it
                // empty.
                discounts.clear();
                if (extras.value != null && extras.value.discountList != null) {
                    discounts.addAll(extras.value.discountList);
                }
                adapter.setData(discounts);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the list keeps whatever it showed before, and only the error reason
                // is passed on.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // A null bzbParam is sent as an empty string.
        request.bzbParam = bzbParam != null ? bzbParam : "";
        request.discountId = selectedId;
        HttpLauncher.execute(request);
    }
}
