/*
 * Common data result: one string value and its data version.
 */
package com.selrara.network.response;

import com.google.gson.annotations.Expose;

import net.bradelia.base.HttpResponse;

/**
 * Pairs a single dataValue string with the version that goes with it.
 */
public class GetDataResponse extends HttpResponse {
    private static final long serialVersionUID = -5426678367342561212L;
    @Expose
    public String dataValue;
    @Expose
    public double dataVersion;
}
