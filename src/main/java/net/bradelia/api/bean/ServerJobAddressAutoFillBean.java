/*
 * Address data for a job location form: area code and name, room and location text, coordinates,
 * province, city and district names, and the chosen point of interest. All fields are public and
 * set directly with no checks.
 */
package net.bradelia.api.bean;

public class ServerJobAddressAutoFillBean extends BaseServerBean {
    private static final long serialVersionUID = 6671286607425322325L;

    public int jobAreaCode;
    public String jobAreaCodeName;
    public String jobRoomInfo;
    public int jobAreaShowType;
    public String jobLocationInfo;
    public double longitude;
    public double latitude;
    public String cityName;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String area;
    public String adCode;
    public String businessName;
    public String poiTitle;
    public String address;
}
