/*
 * POST request to ApiUrls.brandProductionSaveApi that creates or updates a project under a brand.
 * It carries the project's name, logo URL, intro, slogan, website, brandId and productionId. Its
 * callback type is ApiRequestCallback rather than HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * 添加项目的request
 *
 */

public class AddOrUpdateProductionRequest extends BaseApiRequest<AddOrUpdateProductionResponse> {

    @Expose

    /**
     * 项目名称
     */
    public String name;

    @Expose
    /**
     * 项目logo
     */
    public String logoUrl;


    @Expose
    /**
     * 简介
     */
    public String bright;

    @Expose
    /**
     * slogan
     */
    public String slogan;

    @Expose
    /**
     * 项目官方网站
     */
    public String website;

    @Expose
    /**
     * 品牌id
     */
    public String brandId;

    /**
     * Sent as a String, while AddOrUpdateProductionResponse returns productionId as a long.
     */
    @Expose
    /**
     * 项目id
     */
    public String productionId;


    public AddOrUpdateProductionRequest(ApiRequestCallback<AddOrUpdateProductionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
