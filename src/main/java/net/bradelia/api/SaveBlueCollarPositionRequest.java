/*
 * Posts a set of positions, packed by the caller into the string positionCodeStr, for the
 * expectation named by expectId to the blue collar custom save endpoint, and reads the reply as
 * SaveBlueCollarPositionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveBlueCollarPositionRequest extends BaseApiRequest<SaveBlueCollarPositionResponse> {

    @Expose
    public long expectId;
    @Expose
    public String positionCodeStr;          //格式未知：例如：[{positionCode:商店店员，positionName:tgk,8},{},{}]

    public SaveBlueCollarPositionRequest(HttpCallback<SaveBlueCollarPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueCollarCustomSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
