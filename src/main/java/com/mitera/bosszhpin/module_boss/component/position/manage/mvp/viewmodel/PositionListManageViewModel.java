/*
 * Activity-scoped ViewModel for the job-management screen. Its LiveData fields cover refresh
 * state, the job list, whether any job has newUnpass set, the banner and VIP-guide tips, and a
 * protocol url. requestData reuses one LoginHelper; after a successful refresh, its callback reads
 * the job list of the logged-in user from UserManager. requestGuideTips sends the banner and
 * VIP-guide requests as one batch and posts both results together. Results are delivered with
 * postValue, so they can come from background callbacks such as handleInChildThread.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.common.BossDataWatcher;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.sharepic.WjdSharePicLoader;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionListManageData;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetItemBannerRequest;
import net.bradelia.api.GetItemBannerResponse;
import net.bradelia.api.GetJobManageGuideTipBatchRequest;
import net.bradelia.api.GetJobManageGuideTipBatchResponse;
import net.bradelia.api.GetPromoteJobVipPurchaseGuideRequest;
import net.bradelia.api.GetPromoteJobVipPurchaseGuideResponse;
import net.bradelia.api.PromoteJobBatchOpenCheckRequest;
import net.bradelia.api.PromoteJobBatchOpenCheckResponse;
import net.bradelia.api.PromoteJobVipPurchaseGuideCloseRequest;
import net.bradelia.api.PromoteJobVipPurchaseGuideCloseResponse;
import net.bradelia.base.ApiRequestCallback;

public class PositionListManageViewModel extends BaseViewModel {
    // 是否隐藏下拉刷新
    public MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    /**
     * True when at least one job in the latest list has newUnpass set; computed by
     * containsNewUnpass.
     */
    public MutableLiveData<Boolean> newUnpassLiveData = new MutableLiveData<>();
    public MutableLiveData<List<JobBean>> jobList = new MutableLiveData<>();
    public MutableLiveData<PositionListManageData> guideTips = new MutableLiveData<>();
    public MutableLiveData<String> protocolUrl = new MutableLiveData<>();

    public PositionListManageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Scoped to the activity, so every fragment of the same activity gets the same instance and
     * the same LiveData.
     */
    public static PositionListManageViewModel obtain(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PositionListManageViewModel.class);
    }

    /**
     * Created on the first requestData call and then reused, so its callback is attached only
     * once; later calls just run builder again.
     */
    private LoginHelper loader;

    public void requestData() {
        if (loader == null) {
            loader = new LoginHelper();
            loader.setCallback(new LoginHelper.LoginCallback() {
                @Override
                public void onResult(boolean isSuccess, String errorTitle) {
                    // 刷新完成，隐藏刷新球
                    refreshing.postValue(true);
                    // If the user or bossInfo is null, jobList and newUnpassLiveData are not
                    // posted and keep their previous values.
                    if (isSuccess) {
                        BossDataWatcher.sendRefreshBroadcast();

                        UserBean userBean = UserManager.getLoginUser();
                        if (null != userBean && null != userBean.bossInfo) {
                            jobList.postValue(userBean.bossInfo.jobList);
                            boolean showNew = containsNewUnpass(userBean.bossInfo.jobList);
                            newUnpassLiveData.postValue(showNew);
                        }
                    }
                    // Runs whether or not the refresh succeeded. A non-empty error title becomes
                    // an HttpError with code 0, and otherwise null is posted so an earlier error
                    // is cleared.
                    if (!TextUtils.isEmpty(errorTitle)) {
                        HttpError httpError = new HttpError(0, errorTitle);
                        mError.postValue(httpError);
                    } else {
                        mError.postValue(null);
                    }
                }

                @Override
                public void onFinish() {
                    // The refreshing LiveData is also set to true here, so observers may receive
                    // true twice for one refresh.
                    refreshing.postValue(true);
                }
            });
        }
        loader.builder();
    }

    /**
     * Returns true at the first non-null job with newUnpass set and skips null entries. Example:
     * [false, null, true] gives true, and a null or empty list gives false.
     */
    private boolean containsNewUnpass(List<JobBean> jobs) {
        if (!LList.isEmpty(jobs)) {
            boolean tmp = false;
            for (JobBean job : jobs) {
                if (job != null && job.newUnpass) {
                    tmp = true;
                    break;
                }
            }
            return tmp;
        }
        return false;
    }

    public void requestGuideTips() {
        GetJobManageGuideTipBatchRequest request = new GetJobManageGuideTipBatchRequest(new ApiRequestCallback<GetJobManageGuideTipBatchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetJobManageGuideTipBatchResponse> extras) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void handleInChildThread(RequestExtras<GetJobManageGuideTipBatchResponse> extras) {
                GetJobManageGuideTipBatchResponse response = extras.value;
                GetItemBannerResponse itemBannerResponse = response.itemBannerResponse;
                GetPromoteJobVipPurchaseGuideResponse vipPurchaseGuideResponse = response.promoteJobVipPurchaseGuideResponse;
                // Both sub-responses go into one PositionListManageData and are posted as a single
                // value, so observers receive the banner and the VIP guide in the same update.
                PositionListManageData data = new PositionListManageData();
                data.itemBanner = itemBannerResponse;
                data.vipPurchaseGuide = vipPurchaseGuideResponse;
                guideTips.postValue(data);
            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // Both sub-requests are attached before execute, so the batch carries them in a single
        // call.
        request.itemBannerRequest = new GetItemBannerRequest();
        request.promoteJobVipPurchaseGuideRequest = new GetPromoteJobVipPurchaseGuideRequest();
        HttpLauncher.execute(request);
    }

    public void checkBatchOpen() {
        PromoteJobBatchOpenCheckRequest request = new PromoteJobBatchOpenCheckRequest(new ApiRequestCallback<PromoteJobBatchOpenCheckResponse>() {
            @Override
            public void onSuccess(RequestExtras<PromoteJobBatchOpenCheckResponse> extras) {

            }

            @Override
            public void onStart() {
                // An empty string is posted at the start and null on completion, which brackets
                // the request for whatever observes mLoading.
                mLoading.postValue("");
            }

            @Override
            public void onComplete() {
                mLoading.postValue(null);
            }

            @Override
            public void handleInChildThread(RequestExtras<PromoteJobBatchOpenCheckResponse> extras) {
                PromoteJobBatchOpenCheckResponse response = extras.value;
                // The protocol url is posted only when a response exists; the url field itself is
                // posted without being checked.
                if (response != null) {
                    protocolUrl.postValue(response.protocolUrl);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                mError.postValue(error);
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * All callbacks are empty, so both the result and any failure of this request are ignored.
     */
    public void closeVipGuide() {
        PromoteJobVipPurchaseGuideCloseRequest request = new PromoteJobVipPurchaseGuideCloseRequest(new ApiRequestCallback<PromoteJobVipPurchaseGuideCloseResponse>() {
            @Override
            public void onSuccess(RequestExtras<PromoteJobVipPurchaseGuideCloseResponse> extras) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Asks the WjdSharePicLoader singleton to fetch its share picture list again.
     */
    public void resetCache() {
        WjdSharePicLoader.getInstance().fetchSharePicList();
    }
}
