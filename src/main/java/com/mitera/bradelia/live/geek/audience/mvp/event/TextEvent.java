/*
 * Wraps a single text string so it can be sent as an event object.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class TextEvent extends BaseModel {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
