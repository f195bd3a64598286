package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveBlueCollarPositionRequest extends BaseApiRequest<SaveBlueCollarPositionResponse> {

    @a_2
    public long expectId;
    @a_2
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
