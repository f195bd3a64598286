package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Reports an address the user could not find, with province and city to place it.
 */
public class ReportEmptyAddressRequest extends BaseApiRequest<ReportEmptyAddressResponse> {

    @a_2
    public String address;      // 上报的缺失地址
    @a_2
    public int type;            //  1:求职端 ，2：招聘端
    @a_2
    public String province;     // 省份
    @a_2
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
