/*
 * Posts an address that could not be found, with its province and city, to the job address miss
 * report endpoint; type marks which side of the app sent it, and the reply is read as
 * ReportEmptyAddressResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ReportEmptyAddressRequest extends BaseApiRequest<ReportEmptyAddressResponse> {

    @Expose
    public String address;      // 上报的缺失地址
    @Expose
    public int type;            //  1:求职端 ，2：招聘端
    @Expose
    public String province;     // 省份
    @Expose
    public String city;         // 城市

    public ReportEmptyAddressRequest(HttpCallback<ReportEmptyAddressResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAddressMissReportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
