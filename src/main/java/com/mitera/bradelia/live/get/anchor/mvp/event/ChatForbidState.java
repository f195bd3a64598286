/*
 * Chat ban flag plus a duration taken from the gap argument; the top argument is accepted but not
 * kept.
 */
package com.mitera.bradelia.live.get.anchor.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class ChatForbidState extends BaseModel {

    public boolean forbidden;

    public int forbidDuration;


    public ChatForbidState(boolean forbidden, boolean top, int gap) {
        this.forbidden = forbidden;
        this.forbidDuration = gap;

    }
}
