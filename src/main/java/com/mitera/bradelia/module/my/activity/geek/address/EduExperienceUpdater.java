/*
 * Runs two education requests. One is a check that reports whether an education entry should carry
 * an authentication warning; the other saves an education record from a parameter map. The save
 * callback shows a progress dialog on the passed activity. In handleInChildThread it turns the
 * response into an id, a share URL and parsed share text, and stores them in the RequestExtras
 * under fixed keys. onSuccess reads them back for the listener.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.Map;

import net.bradelia.api.EduExpUpdateRequest;
import net.bradelia.api.EduExpUpdateResponse;
import net.bradelia.api.GeekEduAuthenticationNotifyRequest;
import net.bradelia.api.GeekEduAuthenticationNotifyResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EduExperienceUpdater {

    public interface OnEduAuthenticationListener {
        void onEduAuthentication(boolean warn);
    }

    public void checkEduAuthentication(long eduId, long schoolId, final OnEduAuthenticationListener listener) {
        // Ids of zero or below return at once, with no request and no callback.
        if (eduId <= 0) return;
        GeekEduAuthenticationNotifyRequest request = new GeekEduAuthenticationNotifyRequest(new ApiRequestCallback<GeekEduAuthenticationNotifyResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekEduAuthenticationNotifyResponse> requestExtras) {
                GeekEduAuthenticationNotifyResponse response = requestExtras.value;
                // The listener is called only with a non-null response; failure and completion are
                // ignored, so the listener may never hear back.
                if (response != null) {
                    listener.onEduAuthentication(response.warn);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        request.eduId = eduId;
        request.schoolId = schoolId;
        HttpLauncher.execute(request);
    }


    public interface OnEduUpdateListener {
        void onEduUpdateSuccess(long eduId, String shareUrl, ShareTextBean shareTextBean);
    }

    public void updateEduExperience(final BaseActivity activity, Map<String, String> params, final OnEduUpdateListener listener) {
        EduExpUpdateRequest request = new EduExpUpdateRequest(new ApiRequestCallback<EduExpUpdateResponse>() {
            @Override
            public void onStart() {
                // showProgressDialog here pairs with dismissProgressDialog in onComplete; both use
                // activity unchecked, so it must be non-null.
                activity.showProgressDialog("正在保存教育经历，请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<EduExpUpdateResponse> requestExtras) {
                EduExpUpdateResponse response = requestExtras.value;
                if (response != null) {
                    long eduId = response.eduId;
                    String shareText = response.shareText;
                    String shareUrl = response.shareUrl;
                    // shareTextBean stays null when shareText is empty. When shareText is not
                    // valid JSON, the exception is printed and the bean made before parsing is
                    // still passed on.
                    ShareTextBean shareTextBean = null;
                    if (!LText.empty(shareText)) {
                        shareTextBean = new ShareTextBean();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(shareText);
                            shareTextBean.parseJson(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // These three keys are the handoff to onSuccess, which reads them by the same
                    // strings. eduId is stored boxed as a Long, which the (long) cast there
                    // unboxes.
                    requestExtras.put("eduId", eduId);
                    requestExtras.put("shareUrl", shareUrl);
                    requestExtras.put("shareTextBean", shareTextBean);
                }
            }

            @Override
            public void onSuccess(RequestExtras<EduExpUpdateResponse> requestExtras) {
                long eduId = (long) requestExtras.get("eduId");
                String shareUrl = (String) requestExtras.get("shareUrl");
                ShareTextBean shareTextBean = (ShareTextBean) requestExtras.get("shareTextBean");


                if (listener != null) {
                    listener.onEduUpdateSuccess(eduId, shareUrl, shareTextBean);
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // params go out as extra_map unchanged, without the encoding that BaseGeekUpdater applies
        // to extra_params.
        request.extra_map = params;
        HttpLauncher.execute(request);
    }



}
