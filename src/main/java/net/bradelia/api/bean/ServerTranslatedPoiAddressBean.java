/*
 * Holds a map point tied to a job: latitude and longitude as doubles, title, type, address parts
 * from province down to street, a city code and a snippet.
 */
package net.bradelia.api.bean;

/**
 * 地图翻译结果
 */
public class ServerTranslatedPoiAddressBean extends BaseServerBean {

    public long jobId;
    public double poiLatitude;
    public double poiLongitude;
    public String poiAddress;
    public String poiTitle;
    public String poiType;
    public String poiCity;
    public String snippet;
    public String poiProvince;
    public int poiCityCode;
    public String poiArea;
    public String poiStreet;
}
