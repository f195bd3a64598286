/*
 * Shares resume-related state among the screens of one activity as LiveData: live info, resume
 * counts, resume events and an anchor view. obtain returns the activity-scoped instance and ties
 * the view field to that activity's lifecycle.
 */
package com.mitera.bradelia.live.bluecollar.anchor.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.IndexedText;
import com.mitera.bradelia.live.net.bean.BlueCollarLiveBean;
import com.mitera.bradelia.live.net.response.BlueCollarLiveResumeCountResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;

public class ResumeHandleViewModel extends BaseViewModel {

    public ResumeHandleViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<BlueCollarLiveBean> liveInfo = new MutableLiveData<>();

    public MutableLiveData<BlueCollarLiveResumeCountResponse> resumeCount = new MutableLiveData<>();
    /**
     * Cleared when the activity passed to {@link #obtain} is destroyed, so the view is not kept
     * across configuration changes.
     */
    public MutableLiveData<View> anchorView = new MutableLiveData<>();
    public MutableLiveData<IndexedText> resumeEvent = new MutableLiveData<>();


    /**
     * Each call registers one more observer on the activity; all of them do the same clearing, so
     * repeated calls only repeat it on destroy.
     */
    public static ResumeHandleViewModel obtain(FragmentActivity activity) {
        final ResumeHandleViewModel viewModel = ViewModelProviders.of(activity).get(ResumeHandleViewModel.class);
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                // setValue is allowed here because lifecycle callbacks arrive on the main thread.
                viewModel.anchorView.setValue(null);
            }
        });
        return viewModel;
    }
}
