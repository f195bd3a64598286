/*
 * Shows the result of a finished live session. onViewCreated binds the activity-scoped
 * GetCompleteViewModel and builds a presenter over the review layout. It then observes three
 * LiveData streams and starts the load. Completion data goes to the presenter, loading toggles a
 * progress dialog, and any finish signal closes the host activity. The presenter posts that finish
 * signal through the same view model, so the back key, the back button and the OK button all end
 * in onExitRequested.
 */
package com.mitera.bradelia.live.get.complete.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.get.complete.model.CompleteEvent;
import com.mitera.bradelia.live.get.complete.presenter.GetCompletePresenter;
import com.mitera.bradelia.live.get.complete.view.GetCompleteViewHolder;
import com.mitera.bradelia.live.get.complete.viewmodel.GetCompleteViewModel;

public class GetCompleteFragment extends BaseFragment {

    private GetCompleteViewModel viewModel;
    private GetCompletePresenter presenter;

    public static GetCompleteFragment newInstance(Bundle bundle) {
        GetCompleteFragment getCompleteFragment = new GetCompleteFragment();
        getCompleteFragment.setArguments(bundle);
        return getCompleteFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LiveResources.LayoutRes.live_fragment_live_complete, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
    }

    private void bindViewModel() {
        // Without a view there is no layout for the presenter to wrap, so binding is skipped.
        if (getView() == null) {
            return;
        }

        // Scoped to the activity, so the presenter's own lookup returns this same instance and its
        // finishLiveData posts reach the observer below.
        viewModel = GetCompleteViewModel.get(getActivity());
        presenter = new GetCompletePresenter(new GetCompleteViewHolder(getView().findViewById(LiveResources.IdRes.constraintLayout_review_parent)));

        // Observers use the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        viewModel.completeLiveData.observe(this, new Observer<CompleteEvent>() {
            @Override
            public void onChanged(CompleteEvent event) {
                renderComplete(event);
            }
        });
        viewModel.loadingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                onLoadingChanged(loading);
            }
        });
        viewModel.finishLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean exit) {
                onExitRequested(exit);
            }
        });
        // Loading starts only after all observers are registered, so the first loading and
        // completion values are delivered.
        viewModel.loadData();
    }

    private void renderComplete(CompleteEvent event) {
        presenter.bind(event);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            // An empty message shows the dialog with no text.
            showProgressDialog("");
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Finishes the host activity on any emission, whatever the value.
     */
    private void onExitRequested(Boolean exit) {
        ActivityUtils.finishActivity(getContext());
    }

    /**
     * Called by the activity on back; requires bindViewModel to have run so presenter is set.
     */
    public void handleBack() {
        presenter.onConfirmClick();
    }

}
