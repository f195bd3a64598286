/*
 * Holds the boss's own work taste record for a screen and fetches it from the server.
 * loadWorkTaste sends a BossGetSelfWorkTasteRequest and, when the response has a body, puts its
 * workTaste value into the workTaste LiveData for observers to read; failure and completion
 * callbacks leave the LiveData unchanged.
 */
package com.mitera.bradelia.get.homepage.viewmodel;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossGetSelfWorkTasteRequest;
import net.bradelia.api.BossGetSelfWorkTasteResponse;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossInfoAddWorkExpViewModel extends BaseViewModel {
    public MutableLiveData<GetBrandInfoResponse.BrandWorkTasteVO> workTaste = new MutableLiveData<>();
    public MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();

    public BossInfoAddWorkExpViewModel(Application application) {
        super(application);
    }

    /**
     * Scopes the instance to the given fragment, so repeated calls with the same fragment return
     * the same view model and the same LiveData.
     */
    public static BossInfoAddWorkExpViewModel getViewModel(Fragment activity) {
        return ViewModelProviders.of(activity).get(BossInfoAddWorkExpViewModel.class);
    }

    public void loadWorkTaste() {
        new BossGetSelfWorkTasteRequest(new ApiRequestCallback<BossGetSelfWorkTasteResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<BossGetSelfWorkTasteResponse> ext) {
                // A response without a body leaves the previous workTaste value in place.
                if (ext.value != null) {
                    workTaste.setValue(ext.value.workTaste);
                }
            }
        }).execute();
    }

}
