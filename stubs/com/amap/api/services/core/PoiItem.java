package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's point of interest (a vendor map service, not on Maven
 * Central): holds what a search hands back.
 */
public class PoiItem {

    private final String title;

    public PoiItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
