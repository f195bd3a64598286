/*
 * Reply holding two separate string lists, mqttIps and mqttHttpIps.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class MqttIpResponse extends HttpResponse {
    public List<String> mqttIps;
    public List<String> mqttHttpIps;
}
