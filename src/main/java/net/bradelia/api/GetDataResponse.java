/*
 * Reply holding a numeric dataVersion and a dataValue string, both marked with Gson's @Expose.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import net.bradelia.base.HttpResponse;

public class GetDataResponse extends HttpResponse {
    @Expose
    public double dataVersion;
    @Expose
    public String dataValue;

}
