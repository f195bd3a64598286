/*
 * Reply holding an int result and a recordId string.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class SaveLiveRecruitRecordResponse extends HttpResponse {

    public int result;
    public String recordId;

}
