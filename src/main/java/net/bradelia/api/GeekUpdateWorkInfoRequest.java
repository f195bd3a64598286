/*
 * Sends a POST to ApiUrls.workDateUpdateApi carrying four exposed strings for an entrance, an id,
 * a start date and an end date, and the reply is the bare HttpResponse. It also publishes four
 * public int constants.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekUpdateWorkInfoRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Codes 1 to 4, one per origin named in the constants; anything that stores or compares them
     * depends on these exact values.
     */
    public static final int CONSTANT_FROM_DIALOG = 1;
    public static final int CONSTANT_FROM_CHAT = 2;
    public static final int CONSTANT_FROM_NOFITY = 3;
    public static final int CONSTANT_FROM_RESUME_DETAIL = 4;

    @Expose
    public String entrance;
    @Expose
    public String id;
    /**
     * Both dates are plain strings, and this class checks no format.
     */
    @Expose
    public String startDate;
    @Expose
    public String endDate;

    public GeekUpdateWorkInfoRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.workDateUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
