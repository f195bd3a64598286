package com.mitera.bradelia.live.get.complete.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.get.complete.model.CompleteEvent;
import com.mitera.bradelia.live.get.complete.view.GetCompleteViewHolder;
import com.mitera.bradelia.live.get.complete.viewmodel.GetCompleteViewModel;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TimeFormatUtils;

/**
 * Binds the summary screen and turns both buttons into a finish request on the shared view model.
 */
public class GetCompletePresenter extends BaseViewHolder2<GetCompleteViewHolder, CompleteEvent> {

    private GetCompleteViewModel viewModel;

    public GetCompletePresenter(GetCompleteViewHolder view) {
        super(view);
        // The view model is scoped to the hosting activity, so the root view's context must be a
        // FragmentActivity or the cast fails.
        viewModel = GetCompleteViewModel.get((FragmentActivity) view.getRootView().getContext());
    }

    public void bind(CompleteEvent event) {
        // The root view is only made visible once data arrives.
        view.getRootView().setVisibility(View.VISIBLE);
        view.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });
        view.getBrandLogo().setImageURI(StringUtils2.parseUri(event.response.speakerTiny));
        view.getTitleView().setText(event.response.liveTitle);
        // Joins duty and name with a middle dot, for example "Manager·Li".
        view.getSpeakerNameView().setText(String.format("%s·%s", event.response.speakerDuty, event.response.speakerName));
        view.getSpeakerTimeView().setText(TimeFormatUtils.format(event.response.startTime, "MM月dd日 HH:mm"));
        view.getElapsedTimeView().setText(event.response.liveElapsedTime);
        view.getAudienceNumView().setText(event.response.viewersCntShowStr);
        view.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.finishLiveData.postValue(true);
            }
        });
    }

    /**
     * Back and OK share this path, so both exit through the same finish observer.
     */
    public void onConfirmClick() {
        viewModel.finishLiveData.postValue(true);
    }
}
