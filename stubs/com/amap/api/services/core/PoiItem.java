package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AMap search SDK's point of interest (a vendor map service, not on Maven
 * Central): holds what a search hands back; parcelable so pages can hand it on.
 */
public class PoiItem implements Parcelable {

    private final String title;
    private String poiId;
    private LatLonPoint latLonPoint;
    private String snippet;
    /**
     * No code in this stub sets adName, cityCode, cityName, provinceName or typeDes, so their
     * getters give null, unlike the AMap SDK, whose search results fill them.
     */
    private String adName;
    private String cityCode;
    private String cityName;
    private String provinceName;
    private String typeDes;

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

    /** 类型描述（搜索结果里带回） */
    public String getTypeDes() {
        return typeDes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(poiId);
        dest.writeInt(latLonPoint == null ? 0 : 1);
        if (latLonPoint != null) {
            dest.writeDouble(latLonPoint.getLatitude());
            dest.writeDouble(latLonPoint.getLongitude());
        }
        dest.writeString(snippet);
        dest.writeString(adName);
        dest.writeString(cityCode);
        dest.writeString(typeDes);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem(in.readString());
            item.poiId = in.readString();
            if (in.readInt() == 1) {
                item.latLonPoint = new LatLonPoint(in.readDouble(), in.readDouble());
            }
            item.snippet = in.readString();
            item.adName = in.readString();
            item.cityCode = in.readString();
            item.typeDes = in.readString();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
