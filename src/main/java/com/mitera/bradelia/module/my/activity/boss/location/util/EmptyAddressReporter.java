/*
 * Lets a user report a work address they could not find. showReportConfirmDialog builds a combined
 * province, city and address label, asks for confirmation, and on the positive button calls
 * reportEmptyAddress, which sends the report and shows a toast with the outcome. Both methods are
 * static and keep no state, and reportEmptyAddress can also be called directly to skip the dialog.
 */
package com.mitera.bradelia.module.my.activity.boss.location.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.ReportEmptyAddressRequest;
import net.bradelia.api.ReportEmptyAddressResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 工作地址空白上报工具类
 * 当用户找不到所需地址时，可上报该地址信息
 */
public class EmptyAddressReporter {

    /**
     * 显示上报确认对话框
     *
     * @param activity 当前Activity
     * @param province  省份名称
     * @param city      城市名称
     * @param address   未找到的地址
     * @param type      地址类型
     */
    public static void showReportConfirmDialog(Activity activity, String province, String city, String address, int type) {
        // The label is only for display. Each part is appended only when non-empty, and city and
        // address are added only when the text so far does not already contain them, so a city
        // equal to the province name appears once.
        StringBuffer addressTxt = new StringBuffer();
        if (!TextUtils.isEmpty(province)) {
            addressTxt.append(province);
        }
        if (!TextUtils.isEmpty(city) && addressTxt.indexOf(city) < 0) {
            addressTxt.append(city);
        }
        if (!TextUtils.isEmpty(address) && addressTxt.indexOf(address) < 0) {
            addressTxt.append(address);
        }
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("上报工作地址")
                .setDesc((CharSequence) ("确定上报\"" + addressTxt.toString() + "\"无法找到吗？"))
                .setNegativeAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 确认上报
                        reportEmptyAddress(province, city, address, type);
                    }
                }).build().show();
    }

    /**
     * 执行空地址上报请求
     */
    public static void reportEmptyAddress(String province, String city, String address, int type) {
        ReportEmptyAddressRequest request = new ReportEmptyAddressRequest(new ApiRequestCallback<ReportEmptyAddressResponse>() {
            @Override
            public void onSuccess(RequestExtras<ReportEmptyAddressResponse> requestExtras) {
                // The success toast is skipped when the request extras are null.
                if (requestExtras != null) {
                    ToastUtils.showText("上报成功，感谢反馈");
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                // The failure toast appends the error reason from the HTTP layer. onComplete does
                // nothing, so no progress UI is tied to this request.
                ToastUtils.showText("上报失败:" + httpError.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        // When province is empty, the city is sent in its place. City, address and type are sent
        // exactly as given.
        request.province = TextUtils.isEmpty(province) ? city : province;
        request.city = city;
        request.address = address;
        request.type = type;

        HttpLauncher.execute(request);
    }
}
