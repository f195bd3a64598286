package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK: a geocode answer (address to point); the stand-in never
 * finds one.
 */
public class GeocodeResult {
}
