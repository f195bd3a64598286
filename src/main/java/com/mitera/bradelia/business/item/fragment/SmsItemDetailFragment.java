/*
 * Item detail page in the SMS notify sheet. onCreateView inflates the layout and immediately
 * requests the item detail for ITEM_TYPE from the arguments. The request's start and completion
 * are reported to the ItemContentListener as loading state, and a failure calls onRetry. On
 * success the title and price selector are filled, and the purchase button hands the selector's
 * chosen price to the listener with a null vipSign. The listener must be set before onCreateView
 * for it to see the loading start.
 */
package com.mitera.bradelia.business.item.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.item.listener.ItemContentListener;
import com.mitera.bradelia.business.item.views.SmsItemPriceSelectView;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetItemDetailRequest;
import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 短信通知道具详情：取道具详情，选一档价格后交给宿主购买
 */
public class SmsItemDetailFragment extends BaseFragment {

    /**
     * May be null; every use checks it first.
     */
    private ItemContentListener actionListener;
    private SmsItemPriceSelectView priceSelectView;
    private MTextView titleView;

    public static SmsItemDetailFragment newInstance(Bundle arguments) {
        SmsItemDetailFragment fragment = new SmsItemDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnSmsItemDialogActionListener(ItemContentListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BusinessResources.LayoutRes.business_fragment_sms_item_detail, container, false);
        titleView = view.findViewById(BusinessResources.IdRes.tv_title);
        priceSelectView = view.findViewById(BusinessResources.IdRes.price_select_view);
        view.findViewById(BusinessResources.IdRes.btn_purchase).setOnClickListener(v -> {
            // Nothing happens without a listener or a selected price.
            if (actionListener != null && priceSelectView.getSelectPrice() != null) {
                actionListener.onContentSelected(priceSelectView.getSelectPrice(), null);
            }
        });
        loadDetail();
        return view;
    }

    private void loadDetail() {
        GetItemDetailRequest request = new GetItemDetailRequest(new ApiRequestCallback<GetItemDetailResponse>() {
            @Override
            public void onStart() {
                if (actionListener != null) {
                    actionListener.setLoading(true);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetItemDetailResponse> extras) {
                // Binding is skipped when there is no response value or the fragment is no longer
                // added.
                if (extras.value != null && isAdded()) {
                    titleView.setText(extras.value.itemName);
                    priceSelectView.setData(extras.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (actionListener != null) {
                    // Failure is passed on as onRetry; the host SmsNotifyItemPurchaseGrayActivity
                    // closes itself in response.
                    actionListener.onRetry();
                }
            }

            @Override
            public void onComplete() {
                // Clears the loading state that onStart set.
                if (actionListener != null) {
                    actionListener.setLoading(false);
                }
            }
        });
        // With no arguments the request asks for item type 0.
        request.itemType = getArguments() != null ? getArguments().getInt("ITEM_TYPE") : 0;
        HttpLauncher.execute(request);
    }
}
