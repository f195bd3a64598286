/*
 * Sends a position-name query to the server and publishes the returned title suggestions through
 * LiveData. Callers get the activity-scoped instance from getInstance, observe suggestions, then
 * call searchPosition. A reply with a value posts a new wrapper, and a failure only shows a toast.
 */
package com.mitera.bradelia.module.my.activity.boss.viewmodel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.module.my.activity.boss.suggest.PositionSuggestResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.BossPositionSearchRequest;
import net.bradelia.api.BossPositionSearchResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossPositionViewModel extends BaseViewModel {
    /**
     * Holds the latest suggestion wrapper; a failed or empty reply posts nothing, so observers
     * keep the previous result.
     */
    public MutableLiveData<PositionSuggestResponse> suggestions;

    public BossPositionViewModel(Application application) {
        super(application);
        this.suggestions = new MutableLiveData<>();
    }

    public static BossPositionViewModel getInstance(FragmentActivity activity) {
        // Scoped to the activity, so every fragment of one activity gets the same instance and the
        // same suggestions stream.
        return ViewModelProviders.of(activity).get(BossPositionViewModel.class);
    }

    public void searchPosition(String positionStr) {
        BossPositionSearchRequest request = new BossPositionSearchRequest(new ApiRequestCallback<BossPositionSearchResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossPositionSearchResponse> extras) {
                // A null extras or null value is dropped without posting.
                if (extras != null && extras.value != null) {
                    PositionSuggestResponse response = new PositionSuggestResponse();
                    response.suggestions = extras.value.titleNameSuggest;
                    // postValue delivers on the main thread from any calling thread; several posts
                    // before delivery leave only the last one.
                    BossPositionViewModel.this.suggestions.postValue(response);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // The query is set on the request before execute; an empty string is sent as it stands.
        request.name = positionStr;
        HttpLauncher.execute(request);
    }
}
