package org.eclipse.paho.client.mqttv3.internal.http;

/**
 * Stand-in for the HTTP tunnel request of the vendor's paho fork: it holds the writer of the HTTP
 * header put before each MQTT packet sent over an http:// endpoint. Upstream paho 1.2.5 has no
 * http:// transport, so only the holder is served.
 */
public class HttpRequest {

    public interface IHttpDataWrapper {
        byte[] getHttpHead(byte[] data, String query, int contentLength);
    }

    private static volatile IHttpDataWrapper httpDataWrapper;

    public static void setHttpDataWrapper(IHttpDataWrapper wrapper) {
        httpDataWrapper = wrapper;
    }
}
