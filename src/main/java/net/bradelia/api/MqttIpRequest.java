/*
 * Describes a parameterless GET call to the config ips endpoint, whose MqttIpResponse reply holds
 * two string lists, mqttIps and mqttHttpIps. Only the URL and method are set here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MqttIpRequest extends BaseApiRequest<MqttIpResponse> {

    public MqttIpRequest(HttpCallback<MqttIpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.configIpsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
