/*
 * Asks by GET to ApiUrls.blueCollarPositionCheckApi about a position code and a type, answered by
 * a CheckBlueCollarJobResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CheckBlueCollarJobRequest extends BaseApiRequest<CheckBlueCollarJobResponse> {

    @Expose
    public String positionCode;

    /**
     * An int with no named values in this class; when unset it is 0.
     */
    @Expose
    public int type;

    public CheckBlueCollarJobRequest(HttpCallback<CheckBlueCollarJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueCollarPositionCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
