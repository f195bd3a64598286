/*
 * Holds the anchor page's live data and sends two requests: loading a session's detail and
 * reporting a PPT page turn. loadRecordDetail stores the record id and fetches the detail through
 * the static requestRecordDetail, which GetLiveRoomViewModel also calls with its own listener. The
 * detail then reaches observers of recordDetail. transformPpt reuses the stored record id, so it
 * should follow a loadRecordDetail call; otherwise its request carries a null id.
 */
package com.mitera.bradelia.live.get.anchor.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorDialogState;
import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorState;
import com.mitera.bradelia.live.get.anchor.mvp.event.ChatForbidState;
import com.mitera.bradelia.live.get.anchor.mvp.event.LiveStatusState;
import com.mitera.bradelia.live.get.net.GetRecordDetailRequest;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;
import com.mitera.bradelia.live.get.net.PptTransformRequest;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

/**
 * 社区直播主播页的数据：场次详情与开播阶段、顶部状态、开播前提示、评论区
 */
public class GetAnchorViewModel extends BaseViewModel {

    public MutableLiveData<AnchorState> recordDetail = new MutableLiveData<>();

    public MutableLiveData<LiveStatusState> pptState = new MutableLiveData<>();

    /**
     * Starts with a non-null ChatForbidState, so an observer receives a value as soon as it
     * subscribes, before anything else sets one.
     */
    public MutableLiveData<ChatForbidState> chatState = new MutableLiveData<>(new ChatForbidState(true, false, -1));

    public MutableLiveData<AnchorDialogState> placeTopState = new MutableLiveData<>();

    /**
     * Holds the last id passed to loadRecordDetail, which transformPpt sends; it stays null until
     * the first load.
     */
    private String recordId;

    public GetAnchorViewModel(Application application) {
        super(application);
    }

    public static GetAnchorViewModel obtain(FragmentActivity activity) {
        // ViewModelProviders scopes the instance to the activity, so every caller passing the same
        // activity gets the same object and the same stored recordId.
        return ViewModelProviders.of(activity).get(GetAnchorViewModel.class);
    }

    public void loadRecordDetail(String recordId) {
        this.recordId = recordId;
        // postValue lets the callback run on any thread; if several posts land before the main
        // thread runs, only the last detail is delivered.
        requestRecordDetail(this, recordId, detail -> recordDetail.postValue(new AnchorState(detail)));
    }

    /**
     * 取场次详情（GetLiveRoomViewModel 共用）：请求中显示进度，失败显示错误，有结果时交给 listener
     */
    static void requestRecordDetail(final BaseViewModel model, String recordId, final OnRecordDetailListener listener) {
        // On the given model, progress is shown in onStart and hidden in onComplete, so the
        // caller's loading indicator follows this request. onFailed only shows the error; the
        // listener is called only from onSuccess.
        GetRecordDetailRequest request = new GetRecordDetailRequest(new ApiRequestCallback<GetRecordDetailResponse>() {
            @Override
            public void onStart() {
                model.showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<GetRecordDetailResponse> extras) {
                // A success with no extras or no value is dropped silently, so the listener never
                // receives null.
                if (extras != null && extras.value != null) {
                    listener.onRecordDetail(extras.value);
                }
            }

            @Override
            public void onComplete() {
                model.hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                model.showError(error);
            }
        });
        // A null or empty id is sent as an empty string, never as null.
        request.recordId = TextUtils.isEmpty(recordId) ? "" : recordId;
        HttpLauncher.execute(request);
    }

    /**
     * Receives the parsed detail; both view models implement it as a lambda.
     */
    interface OnRecordDetailListener {
        void onRecordDetail(GetRecordDetailResponse detail);
    }

    /**
     * 主播翻到的 PPT 页告知服务端
     */
    public void transformPpt(int pptInfoId) {
        // All three callbacks are empty, so the outcome of this request is not reported back to
        // the page.
        PptTransformRequest request = new PptTransformRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.recordId = recordId;
        request.pptInfoId = pptInfoId;
        HttpLauncher.execute(request);
    }
}
