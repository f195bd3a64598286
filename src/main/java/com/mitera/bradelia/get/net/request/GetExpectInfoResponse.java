/*
 * Reply carrying up to three expectation entries, each an id and a name with matching suffixes V1
 * to V3, any of which stays null if absent.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

public class GetExpectInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1825340269120275312L;

    public String expectIdV1;
    public String expectIdV2;
    public String expectIdV3;

    public String expectNameV1;
    public String expectNameV2;
    public String expectNameV3;
}
