/*
 * Posts a brand work-taste entry to be saved: the brand id, entry id, title, author title, hire
 * date, pictures, content and a status code. Pictures and content are single strings, so any
 * structured data must already be turned into text by the caller.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpPublishRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    @Expose
    public long id; //id 和 BrandWorkTasteId不能同时为0
    @Expose
    public String title;
    @Expose
    public String userTitle;
    @Expose
    public String hireDate;
    @Expose
    public String pics;
    @Expose
    public String content;
    @Expose
    public int status; //1 公开 2 私密 3草稿

    public CompanyWorkExpPublishRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
