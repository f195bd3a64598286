package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's point of interest (a vendor map service, not on Maven
 * Central): holds what a search hands back.
 */
public class PoiItem {

    private final String title;
    private String poiId;
    private LatLonPoint latLonPoint;
    private String snippet;
    private String adName;
    private String cityCode;
    private String cityName;
    private String provinceName;

    public PoiItem(String title) {
        this.title = title;
    }

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** 所在区县名（搜索结果里带回） */
    public String getAdName() {
        return adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
