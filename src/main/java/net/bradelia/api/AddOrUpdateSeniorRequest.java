/*
 * POST request to ApiUrls.brandSeniorSaveApi that creates or updates a senior profile for a brand.
 * It carries name, avatar, title, introduction, brandId and seniorId, all as Strings.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * 添加和修改高企的request
 *
 */

public class AddOrUpdateSeniorRequest extends BaseApiRequest<AddOrUpdateSeniorResponse> {

    @Expose
    /**
     * 名字
     */
    public String name;

    @Expose
    /**
     * 头像地址
     */
    public String avatar;

    @Expose
    /**
     * 头衔
     */
    public String title;

    @Expose
    /**
     * 简介
     */
    public String introduce;

    @Expose
    /**
     * 品牌id
     */
    public String brandId;

    /**
     * A String here, while AddOrUpdateSeniorResponse returns seniorId as a long.
     */
    @Expose
    public String seniorId;


    public AddOrUpdateSeniorRequest(ApiRequestCallback<AddOrUpdateSeniorResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
