/*
 * Describes a paged GET call to ApiUrls.brandTasteFeedApi whose reply arrives as
 * CompanyWorkExpListReponse. The type field, set from the TYPE_ constants, tells the server which
 * page is asking. brandId, tasteId and titleId are sent alongside it as strings.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS - 职场热评列表
 */
public class GetBrandWorkTasteListRequest extends BaseApiRequest<CompanyWorkExpListReponse> {

    /**
     * Values for type. Since type is a plain int, an unset request sends 0, which matches none of
     * these.
     */
    public static final int TYPE_BRAND = 1; //品牌公司主页
    public static final int TYPE_TOPIC = 2; //话题页
    public static final int TYPE_PERSONAL = 3; //个人中心

    /**
     * 企业id
     */
    @Expose
    public String brandId;
    /**
     * 1:品牌公司主页；2：话题页；3：个人中心
     */
    @Expose
    public int type;
    /**
     * 话题id
     */
    @Expose
    public String tasteId;
    /**
     * 话题答题区对应题目 ID
     */
    @Expose
    public String titleId;
    /**
     * page and pageSize both start at 0 and are sent as they are set; this class computes no
     * offsets.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;

    /**
     * BOSS - 职场热评
     *
     * @param callback 结果回调
     */
    public GetBrandWorkTasteListRequest(HttpCallback<CompanyWorkExpListReponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteFeedApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
