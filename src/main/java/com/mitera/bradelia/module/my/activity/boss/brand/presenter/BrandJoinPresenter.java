/*
 * Sends one brand-join request for each joinBrand call. A progress dialog is shown on the given
 * activity from the request's start until its completion. On success the response goes to the
 * optional listener; on failure the server's reason is shown as a toast.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.presenter;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BrandJoinRequest;
import net.bradelia.api.BrandJoinResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 加入（或新建）公司下的品牌：成功后回调，失败提示原因
 */
public class BrandJoinPresenter {

    public interface OnJoinListener {
        void onJoined(BrandJoinResponse response);
    }

    private final BaseActivity activity;

    public BrandJoinPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * comId is always sent, as a string; with a null brand, comId is the only field set on the
     * request.
     */
    public void joinBrand(long comId, TempBrandInfo brand, final OnJoinListener listener) {
        BrandJoinRequest request = new BrandJoinRequest(new ApiRequestCallback<BrandJoinResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(RequestExtras<BrandJoinResponse> data) {
                if (listener != null) {
                    listener.onJoined(data.value);
                }
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened in onStart.
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError reason) {
                T.ss(reason.getErrorReason());
            }
        });
        request.comId = String.valueOf(comId);
        if (brand != null) {
            request.brandId = brand.brandId;
            request.brandName = brand.brandName;
            request.comName = brand.comName;
        }
        HttpLauncher.execute(request);
    }
}
