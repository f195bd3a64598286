/*
 * Describes a POST request that fetches the phone exchange switch, taking an ApiRequestCallback
 * instead of an HttpCallback. Besides the newBoss flag, it sends job details as strings: job id,
 * city, experience, degree, skills, position code and salary range.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * 获取手机交换开关
 */
public class ExchangePhoneSwitchGetRequest extends BaseApiRequest<ExchangePhoneSwitchGetResponse> {

    /**
     * 是不是新BOSS，1是新版BOSS
     */
    @Expose
    public int newBoss;

    /**
     * 发boss新app推送时，需要
     */
    @Expose
    public String jobId;

    /**
     * 发boss新app推送时，需要
     */
    @Expose
    public String city;

    @Expose
    public String expCode;

    @Expose
    public String degree;

    @Expose
    public String skills;

    @Expose
    public String positionCode;

    /**
     * The salary bounds are strings, so no numeric range check happens here, and a low value above
     * the high one is sent unchanged.
     */
    @Expose
    public String lowSalary;

    @Expose
    public String highSalary;

    public ExchangePhoneSwitchGetRequest(ApiRequestCallback<ExchangePhoneSwitchGetResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.phoneExchangeSwitchGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
