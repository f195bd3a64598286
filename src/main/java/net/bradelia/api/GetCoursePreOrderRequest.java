/*
 * Builds the course pre-order GET to ApiUrls.coursePreOrderApi, carrying source, courseId and
 * exchange, and reads the reply as GetCoursePreOrderRespone.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCoursePreOrderRequest extends BaseApiRequest<GetCoursePreOrderRespone> {

    @Expose
    public String source;
    @Expose
    public String courseId;
    /**
     * exchange is a primitive int, so it is 0 when left unset and is never null, unlike the two
     * String fields.
     */
    @Expose
    public int exchange;

    public GetCoursePreOrderRequest(HttpCallback<GetCoursePreOrderRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.coursePreOrderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
