/*
 * Describes a GET to newGeekJobCardApi that sends one long expectId, answered with
 * BlueNewGeekJobCardResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Declares no constructor, so only the implicit no-argument one exists and no callback can be
 * passed at creation.
 */
public class BlueNewGeekJobCardRequest extends BaseApiRequest<BlueNewGeekJobCardResponse> {

    @Expose
    public long expectId;

    @Override
    public String getUrl() {
        return ApiUrls.newGeekJobCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
