/*
 * Demo video page of the SMS notify sheet. onCreateView requests the item detail for ITEM_TYPE
 * and, on success, gives detailVideo's url to the VideoPlayView. A failure goes to the listener's
 * onRetry, and unlike the detail page no loading state is reported. onDestroyView releases the
 * player that onCreateView looked up.
 */
package com.mitera.bradelia.business.item.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.item.listener.ItemContentListener;
import com.mitera.bradelia.module.block.views.VideoPlayView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetItemDetailRequest;
import net.bradelia.api.GetItemDetailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 短信通知道具的演示视频
 */
public class SmsItemVideoFragment extends BaseFragment {

    /**
     * May be null; it is checked before onRetry is called.
     */
    private ItemContentListener actionListener;
    private VideoPlayView playView;

    public static SmsItemVideoFragment newInstance(Bundle arguments) {
        SmsItemVideoFragment fragment = new SmsItemVideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnSmsItemDialogActionListener(ItemContentListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(BusinessResources.LayoutRes.business_fragment_sms_item_video, container, false);
        playView = view.findViewById(BusinessResources.IdRes.video_play_view);
        GetItemDetailRequest request = new GetItemDetailRequest(new ApiRequestCallback<GetItemDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetItemDetailResponse> extras) {
                // Nothing plays when the response has no detailVideo or the fragment is no longer
                // added.
                if (extras.value != null && extras.value.detailVideo != null && isAdded()) {
                    playView.setPlayUrl(extras.value.detailVideo.url);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (actionListener != null) {
                    actionListener.onRetry();
                }
            }

            @Override
            public void onComplete() {
            }
        });
        // With no arguments the request asks for item type 0.
        request.itemType = getArguments() != null ? getArguments().getInt("ITEM_TYPE") : 0;
        HttpLauncher.execute(request);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with its view; a re-created view gets a new playView from
        // onCreateView.
        playView.release();
    }
}
