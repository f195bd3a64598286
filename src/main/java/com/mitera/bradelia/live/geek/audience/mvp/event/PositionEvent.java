/*
 * Carries a single integer position to receivers as an event object.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class PositionEvent extends BaseModel {
    public int position;

    public PositionEvent(int i) {
        this.position = i;
    }
}
