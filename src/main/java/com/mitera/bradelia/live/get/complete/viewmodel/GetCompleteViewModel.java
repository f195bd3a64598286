/*
 * Loads the end-of-live summary for one record and room, and exposes it along with a loading flag.
 * get fetches the activity-scoped instance and copies live_record_id and live_room_id from the
 * activity's intent each time it is called. loadData sends whatever ids are stored, so it must
 * follow get. Loading is set true when the request starts and false when it completes, and a
 * failure shows its reason as a toast.
 */
package com.mitera.bradelia.live.get.complete.viewmodel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.get.complete.model.CompleteEvent;
import com.mitera.bradelia.live.get.net.GetCompleteRequest;
import com.mitera.bradelia.live.get.net.GetCompleteResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

/**
 * 直播结束页：按打开页面时带的 live_record_id / live_room_id 取结束数据
 */
public class GetCompleteViewModel extends BaseViewModel {
    public MutableLiveData<CompleteEvent> completeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();

    /**
     * Only get writes these two ids, so they are null on an instance obtained any other way.
     */
    private String recordId;
    private String liveRoomId;

    public GetCompleteViewModel(Application application) {
        super(application);
    }

    public void loadData() {
        GetCompleteRequest request = new GetCompleteRequest(new ApiRequestCallback<GetCompleteResponse>() {
            @Override
            public void onStart() {
                loadingLiveData.setValue(true);
            }

            @Override
            public void onSuccess(RequestExtras<GetCompleteResponse> extras) {
                if (extras != null && extras.value != null) {
                    // A response without extras or value publishes nothing, which leaves
                    // completeLiveData at its previous value.
                    completeLiveData.setValue(new CompleteEvent(extras.value, true));
                }
            }

            @Override
            public void onComplete() {
                loadingLiveData.setValue(false);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.recordId = recordId;
        request.liveRoomId = liveRoomId;
        HttpLauncher.execute(request);
    }

    public static GetCompleteViewModel get(FragmentActivity activity) {
        GetCompleteViewModel viewModel = ViewModelProviders.of(activity).get(GetCompleteViewModel.class);
        // Because get reads the intent on every call, the ids follow that activity's current
        // intent.
        viewModel.recordId = activity.getIntent().getStringExtra("live_record_id");
        viewModel.liveRoomId = activity.getIntent().getStringExtra("live_room_id");
        return viewModel;
    }
}
