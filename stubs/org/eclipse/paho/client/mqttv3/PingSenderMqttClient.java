package org.eclipse.paho.client.mqttv3;

/**
 * Stand-in for the constructor MqttClient(serverURI, clientId, persistence, MqttPingSender) of the
 * vendor's paho fork: upstream paho 1.2.5 takes a ping sender only on MqttAsyncClient, so the
 * wrapped async client is replaced by one that pings through the given sender.
 */
public class PingSenderMqttClient extends MqttClient {

    public PingSenderMqttClient(String serverURI, String clientId, MqttClientPersistence persistence,
                                MqttPingSender pingSender) throws MqttException {
        super(serverURI, clientId, persistence);
        aClient = new MqttAsyncClient(serverURI, clientId, persistence, pingSender);
    }
}
