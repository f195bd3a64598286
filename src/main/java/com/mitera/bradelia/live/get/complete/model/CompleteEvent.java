/*
 * Carries the completion response together with an ended flag; the presenter reads only the
 * response fields when filling the screen.
 */
package com.mitera.bradelia.live.get.complete.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.get.net.GetCompleteResponse;

public class CompleteEvent extends BaseModel {

    public GetCompleteResponse response;
    public boolean ended;

    public CompleteEvent(GetCompleteResponse response, boolean ended) {
        this.response = response;
        this.ended = ended;
    }
}
