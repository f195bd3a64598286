/*
 * Saves a chosen map point as a job intent's home or expected address, and asks the server whether
 * a point lies inside a required city. Both operations build an ApiRequestCallback, fill the
 * request fields from the PoiItem and launch the request with HttpLauncher. Each callback shows a
 * progress dialog on start and dismisses it on completion through the activity held by
 * ActivityHolder. After a successful save, the matching job intents in the cached login user are
 * rewritten and persisted through UserManager. Outcomes reach the caller through the
 * ProgressListener or through toasts.
 */
package com.mitera.bradelia.module.my.activity.geek.address;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.location.SelectLocationActivity;
import com.mitera.bradelia.module.my.activity.geek.location.entity.ExpectLcoation;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.HomeAddressSaveRequest;
import net.bradelia.api.PoiMatchCityRequest;
import net.bradelia.api.PoiMatchCityResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.geek.GeekAddressBean;
import net.bradelia.base.ApiRequestCallback;

public class AddressPresenter extends ActivityHolder {

    public AddressPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The request type is "1" when saving the expected address and "0" for the home address, and
     * the local update below uses the same flag. The source argument is not read here, and from
     * replaces the request's value only when it is non-empty.
     */
    public void saveJobIntentLocation(final PoiItem poiItem, final ExpectLcoation expectLocation, final boolean isExpectAddress, final JobIntentBean jobIntentBean, String source, String from, ProgressListener progressListener) {
        // 修改对应的jobIntent的地址
        final String type = isExpectAddress ? "1" : "0";
        HomeAddressSaveRequest request = new HomeAddressSaveRequest(new ApiRequestCallback<SuccessBooleanResponse>() {

            @Override
            public void onStart() {
                if (getActivity() != null) {
                    getActivity().showProgressDialog("正在保存地址");
                }
            }

            @Override
            public void handleInChildThread(RequestExtras<SuccessBooleanResponse> resp) {
                // The cached user is changed only when the server's result flag is true; a false
                // result leaves it as it was.
                if (resp.value.isResult()) {
                    final UserBean userBean = UserManager.getLoginUser();
                    if (userBean != null && userBean.geekInfo != null) {
                        int i;
                        // Intern and campus users keep their intents in internJobIntentList and
                        // all other users in jobIntentList. The two branches apply identical edits
                        // to whichever list is in use.
                        if (UserManager.isIntern() || UserManager.isCampus()) {
                            if (!LList.isEmpty(userBean.geekInfo.internJobIntentList)) {
                                for (i = 0; i < userBean.geekInfo.internJobIntentList.size(); i++) {
                                    JobIntentBean jobIntentBeantemp = userBean.geekInfo.internJobIntentList.get(i);
                                    // Entries are matched by locationIndex, so every entry that
                                    // shares the passed jobIntentBean's index is updated, not just
                                    // the first one. Null entries are skipped.
                                    if (jobIntentBeantemp != null &&
                                            jobIntentBeantemp.locationIndex == jobIntentBean.locationIndex) {
                                        if (isExpectAddress) {
                                            jobIntentBeantemp.geekExpectAddress = new GeekAddressBean(poiItem);
                                        } else {
                                            jobIntentBeantemp.poiTitle = poiItem.getTitle();
                                            jobIntentBeantemp.geekHomeAddress = new GeekAddressBean(poiItem);
                                        }
                                        // A non-null expectLocation overrides the title and home
                                        // address set just above, even when isExpectAddress is
                                        // true. In that case the entry ends up with its expected
                                        // address from poiItem and its home address from
                                        // expectLocation.
                                        if (expectLocation != null) {
                                            // 地址位置
                                            jobIntentBeantemp.poiTitle = expectLocation.poiTitle;
                                            jobIntentBeantemp.geekHomeAddress = ExpectLcoation.transferToGeekAddressBean(expectLocation);
                                        }
                                        userBean.geekInfo.internJobIntentList.set(i, jobIntentBeantemp);
                                    }
                                }
                            }
                        } else {
                            if (!LList.isEmpty(userBean.geekInfo.jobIntentList)) {
                                for (i = 0; i < userBean.geekInfo.jobIntentList.size(); i++) {
                                    JobIntentBean jobIntentBeantemp = userBean.geekInfo.jobIntentList.get(i);
                                    if (jobIntentBeantemp != null &&
                                            jobIntentBeantemp.locationIndex == jobIntentBean.locationIndex) {
                                        if (isExpectAddress) {
                                            jobIntentBeantemp.geekExpectAddress = new GeekAddressBean(poiItem);
                                        } else {
                                            jobIntentBeantemp.poiTitle = poiItem.getTitle();
                                            jobIntentBeantemp.geekHomeAddress = new GeekAddressBean(poiItem);
                                        }
                                        if (expectLocation != null) {
                                            // 地址位置
                                            jobIntentBeantemp.poiTitle = expectLocation.poiTitle;
                                            jobIntentBeantemp.geekHomeAddress = ExpectLcoation.transferToGeekAddressBean(expectLocation);
                                        }
                                        userBean.geekInfo.jobIntentList.set(i, jobIntentBeantemp);
                                    }
                                }
                            }
                        }
                        // The user is persisted whenever geekInfo exists, even if no entry matched
                        // and nothing changed.
                        UserManager.saveLoginUser(userBean);
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessBooleanResponse> resp) {
                // When the result is true, the listener's onShow is called if a listener was
                // given, and a toast is shown otherwise. A false result shows nothing.
                if (resp.value.isResult()) {
                    if (progressListener != null) {
                        progressListener.onShow();
                    } else {
                        T.ss("");
                    }
                }
            }

            @Override
            public void onComplete() {
                // This runs after both success and failure, so the dialog opened in onStart is
                // closed on either path. The null check covers an activity that is no longer held.
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error's reason as a toast and leaves the cached user
                // unmodified.
                T.ss(error.getErrorReason());
            }
        });
        // 开始设置请求参数
        request.cityCode = String.valueOf(jobIntentBean.locationIndex);
        request.provinceName = poiItem.getProvinceName();
        request.cityName = poiItem.getCityName();
        request.areaName = poiItem.getAdName();
        request.poiTitle = poiItem.getTitle();
        request.address = poiItem.getSnippet();
        request.latitude = poiItem.getLatLonPoint().getLatitude();
        request.longitude = poiItem.getLatLonPoint().getLongitude();
        request.type = type;

        if (!TextUtils.isEmpty(from)) {
            request.from = from;
        }
        HttpLauncher.execute(request);
    }

    /**
     * Asks the server whether poiItem falls in the city named by matchCityCode and passes the
     * answer to the listener. On a match it calls onShow; on a mismatch it calls onHide only after
     * the user clicks through the out-of-range alert.
     */
    public void matchPoiCity(PoiItem poiItem, String matchCityCode, ProgressListener listener) {
        PoiMatchCityRequest request = new PoiMatchCityRequest(new ApiRequestCallback<PoiMatchCityResponse>() {
            @Override
            public void onStart() {
                if (getActivity() != null) {
                    getActivity().showProgressDialog("");
                }
            }

            @Override
            public void onSuccess(RequestExtras<PoiMatchCityResponse> resp) {
                // A null response or a null value shows a toast instead of calling the listener.
                if (resp != null && resp.value != null) {
                    if (resp.value.isMatchCityCode) {
                        if (listener != null) {
                            listener.onShow();
                        }
                    } else {
                        // The out-of-range alert is only shown from SelectLocationActivity. From
                        // any other activity, a mismatch produces no callback at all.
                        if (getActivity() instanceof SelectLocationActivity) {
                            ((SelectLocationActivity) getActivity()).alertOutOfRange(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onHide();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    T.ss("");
                }
            }

            @Override
            public void onComplete() {
                if (getActivity() != null) {
                    getActivity().dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Unlike the save request, this sends the POI's business area as areaName instead of its
        // administrative area name.
        request.areaName = poiItem.getBusinessArea();
        request.cityName = poiItem.getCityName();
        request.provinceName = poiItem.getProvinceName();
        request.matchCityCode = matchCityCode;
        HttpLauncher.execute(request);
    }
}
