/*
 * Wraps one long timestamp value, stored exactly as given with no unit conversion.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class TimeEvent extends BaseModel {
    public long timestamp;

    public TimeEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
