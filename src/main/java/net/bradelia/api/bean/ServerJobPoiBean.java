/*
 * Holds a job's location: address text, city name, and latitude and longitude as doubles.
 */
package net.bradelia.api.bean;

public class ServerJobPoiBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String address;
    public String city;
    public double latitude;
    public double longitude;
}
