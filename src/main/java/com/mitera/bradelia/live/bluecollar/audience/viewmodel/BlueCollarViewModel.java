/*
 * Loads pages of the mixed live-room list and subscribes the user to rooms not yet booked,
 * publishing results through two LiveData fields. Pages arrive in roomListLiveData and completion
 * in loadCompleteLiveData. Subscribing changes a room object inside the published list and then
 * republishes the same response so observers redraw.
 */
package com.mitera.bradelia.live.bluecollar.audience.viewmodel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveMixRoomListRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveSubscribeRequest;
import com.mitera.bradelia.live.net.response.BlueCollarLiveRoomListResponse;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleHttpCallback;

public class BlueCollarViewModel extends BaseViewModel {

    public MutableLiveData<BlueCollarLiveRoomListResponse> roomListLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadCompleteLiveData = new MutableLiveData<>();

    public BlueCollarViewModel(Application application) {
        super(application);
    }

    public static BlueCollarViewModel of(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(BlueCollarViewModel.class);
    }

    public void loadRoomList(int p) {
        requestRoomList(p);
    }

    private void requestRoomList(int p) {
        GeekBlueCollarLiveMixRoomListRequest request = new GeekBlueCollarLiveMixRoomListRequest(new ApiRequestCallback<BlueCollarLiveRoomListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<BlueCollarLiveRoomListResponse> extras) {
                BlueCollarLiveRoomListResponse response = extras.value;
                if (response != null) {
                    // Called on a worker thread, so postValue is used because setValue is
                    // main-thread only; onSuccess is left empty since the page is already
                    // published here, and a null body publishes nothing.
                    roomListLiveData.postValue(response);
                }
            }

            @Override
            public void onSuccess(RequestExtras<BlueCollarLiveRoomListResponse> extras) {

            }

            @Override
            public void onComplete() {
                // Set to true when the request reports completion, so observers can end a loading
                // state whether or not a page arrived.
                loadCompleteLiveData.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures go to mError, a field of BaseViewModel.
                mError.setValue(error);
            }
        });
        request.page = p;
        request.execute();
    }

    public void subscribeIfNeeded(ServerBlueCollarLiveRoomBean liveRoom) {
        // A watchStatus of 1 counts as already subscribed; any other value sends a subscribe
        // request.
        boolean subscribed = liveRoom.watchStatus == 1;
        if (!subscribed) {
            requestSubscribe(liveRoom);
        }
    }

    private void requestSubscribe(ServerBlueCollarLiveRoomBean liveRoom) {
        GeekBlueCollarLiveSubscribeRequest request = new GeekBlueCollarLiveSubscribeRequest(new SimpleHttpCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                // The room object is changed in place, and setting the same response again
                // notifies observers so the list shows the new status.
                liveRoom.watchStatus = 1;
                roomListLiveData.setValue(roomListLiveData.getValue());
                ToastUtils.showText("预约成功，将在招聘会开始前通知你");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
        request.liveRecordId = liveRoom.liveRecordId;
        request.execute();
    }
}
