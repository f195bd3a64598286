/*
 * Reply with a userName and three ints, index, markStatus and identity, each 0 when absent.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class IndexQueryResponse extends HttpResponse {
    public String userName;
    public int index;
    public int markStatus;
    public int identity;
}
