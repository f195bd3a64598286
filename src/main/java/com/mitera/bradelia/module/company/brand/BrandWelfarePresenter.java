/*
 * Loads and saves a brand's welfare list over the HTTP layer. Results go to a
 * WelfareResponseListener; failures are shown as a toast with the server's error reason. Saving
 * wraps each BrandWelfareBean in a BrandWelfareRequestBean and sends the whole list as one JSON
 * string. The step argument chooses the analytics: step 0 logs a "next" event before the request,
 * and step 1 logs the save outcome afterwards with result code 1 or 2. Only the save shows the
 * progress dialog, which opens in onStart and closes in onComplete.
 */
package com.mitera.bradelia.module.company.brand;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.WelfareResponseListener;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetBrandWelfareRequest;
import net.bradelia.api.BossGetBrandWelfareResponse;
import net.bradelia.api.BossUpdateBrandWelfareRequest;
import net.bradelia.api.BossUpdateBrandWelfareResponse;
import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareRequestBean;
import net.bradelia.base.ApiRequestCallback;

public class BrandWelfarePresenter {

    /**
     * Not final and may be null; every callback checks it before use.
     */
    private WelfareResponseListener listener;
    private final ProgressDialog progressDialog;

    public BrandWelfarePresenter(Context context, WelfareResponseListener listener) {
        this.listener = listener;
        // A single dialog per presenter, tied to the constructor's context and reused across save
        // calls.
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Shows no progress dialog. On failure only a toast appears, and the listener is not told.
     */
    public void loadBrandWelfare(long brandId) {
        //获取福利列表
        BossGetBrandWelfareRequest request = new BossGetBrandWelfareRequest(new ApiRequestCallback<BossGetBrandWelfareResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossGetBrandWelfareResponse> requestExtras) {
                if (listener != null) {
                    BossGetBrandWelfareResponse response = requestExtras.value;
                    listener.onWelfareLoaded(response);
                }
            }

            @Override
            public void onFailed(HttpError requestExtras) {
                T.ss(requestExtras.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.brandId = brandId;
        HttpLauncher.execute(request);
    }

    /**
     * list is iterated directly, so it must not be null; an empty list is sent as an empty JSON
     * array. A step other than 0 or 1 sends the request without any analytics. brandId and step
     * are final because the callback captures them.
     */
    public void saveBrandWelfare(final long brandId, List<BrandWelfareBean> list, final int step) {
        if (step == 0) {
            AnalyticsTracker
                    .create()
                    .setAction("brand-information-next")
                    .put("", "" + brandId)
                    .put("", "" + 6)
                    .save();
        }
        BossUpdateBrandWelfareRequest request = new BossUpdateBrandWelfareRequest(new ApiRequestCallback<BossUpdateBrandWelfareResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("");
            }

            @Override
            public void onSuccess(RequestExtras<BossUpdateBrandWelfareResponse> requestExtras) {
                if (listener != null) {
                    BossUpdateBrandWelfareResponse response = requestExtras.value;
                    // On success the listener receives the response's bigBrand value together with
                    // the caller's step.
                    listener.onWelfareError(response.bigBrand, step);
                }
                if (step == 1) {
                    AnalyticsTracker
                            .create()
                            .setAction("brand-information-save")
                            .put("", "" + brandId)
                            .put("", "" + 6)
                            .put("", "" + 1)
                            .save();
                }
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError requestExtras) {
                if (step == 1) {
                    AnalyticsTracker
                            .create()
                            .setAction("brand-information-save")
                            .put("", "" + brandId)
                            .put("", "" + 6)
                            .put("", "" + 2)
                            .save();
                }
                T.ss(requestExtras.getErrorReason());
            }
        });
        request.brandId = brandId;
        List<BrandWelfareRequestBean> list2 = new ArrayList<>();
        for (BrandWelfareBean bean : list) {
            BrandWelfareRequestBean brandWelfareRequestBean = new BrandWelfareRequestBean(bean);
            list2.add(brandWelfareRequestBean);
        }
        // Uses a Gson configured to serialize nulls, so null fields in the request beans appear as
        // explicit JSON nulls instead of being dropped.
        request.brandWelfareList = GsonUtils.getSerializeNullsGson().toJson(list2);
        HttpLauncher.execute(request);
    }
}
