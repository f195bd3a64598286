/*
 * Fetches and updates a brand's working hours and returns results through the nested
 * WorkTimeCallback. Loading shows the progress dialog between onStart and onComplete; saving shows
 * none. The save flag chooses the analytics: false logs a "next" event before sending, and true
 * logs the save outcome afterwards with result code 1 or 2. In both calls a failure is shown as a
 * toast with the error reason and is not passed to the callback.
 */
package com.mitera.bradelia.module.company.brand;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossGetBrandWorkTimeRequest;
import net.bradelia.api.BossGetBrandWorkTimeResponse;
import net.bradelia.api.BossUpdateBrandWorkTimeRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.base.ApiRequestCallback;

public class BrandWorkTimePresenter {

    /**
     * May be null; each use inside the callbacks is guarded.
     */
    private WorkTimeCallback listener;
    private ProgressDialog progressDialog;

    public BrandWorkTimePresenter(Context context, WorkTimeCallback listener) {
        this.listener = listener;
        progressDialog = new ProgressDialog(context);
    }

    public void loadBrandWorkTime(long brandId) {
        BossGetBrandWorkTimeRequest request = new BossGetBrandWorkTimeRequest(new ApiRequestCallback<BossGetBrandWorkTimeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("");
            }

            @Override
            public void onSuccess(RequestExtras<BossGetBrandWorkTimeResponse> requestExtras) {
                if (listener != null) {
                    BossGetBrandWorkTimeResponse response = requestExtras.value;
                    listener.onWorkTimeLoaded(response);
                }
            }

            @Override
            public void onFailed(HttpError requestExtras) {
                T.ss(requestExtras.getErrorReason());
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }
        });
        request.brandId = brandId;
        HttpLauncher.execute(request);
    }

    /**
     * startTime and endTime are put on the request as given, with no format check here. save is
     * final because the response callbacks read it.
     */
    public void saveBrandWorkTime(final long brandId, String startTime, String endTime,
                                  int rest, int overTime, final boolean save) {
        if (!save) {
            AnalyticsTracker
                    .create()
                    .setAction("brand-information-next")
                    .put("", "" + brandId)
                    .put("", "" + 5)
                    .save();
        }
        BossUpdateBrandWorkTimeRequest request = new BossUpdateBrandWorkTimeRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                if (listener != null) {
                    // Passes the same save flag back, so the caller can tell which path the
                    // request came from.
                    listener.onWorkTimeSaved(save);
                }
                if (save) {
                    AnalyticsTracker
                            .create()
                            .setAction("brand-information-save")
                            .put("", "" + brandId)
                            .put("", "" + 5)
                            .put("", "" + 1)
                            .save();
                }
            }

            // A failure logs result code 2 only when save is true, then shows the error reason.
            // The callback is not notified.
            @Override
            public void onFailed(HttpError requestExtras) {
                if (save) {
                    AnalyticsTracker
                            .create()
                            .setAction("brand-information-save")
                            .put("", "" + brandId)
                            .put("", "" + 5)
                            .put("", "" + 2)
                            .save();
                }
                T.ss(requestExtras.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.brandId = brandId;
        request.startTime = startTime;
        request.endTime = endTime;
        request.rest = rest;
        request.overTime = overTime;
        HttpLauncher.execute(request);
    }

    public interface WorkTimeCallback {
        void onWorkTimeLoaded(BossGetBrandWorkTimeResponse response);

        void onWorkTimeSaved(boolean save);
    }

}
