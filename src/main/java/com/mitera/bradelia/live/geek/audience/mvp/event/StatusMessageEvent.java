/*
 * Reports a success flag together with a message.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class StatusMessageEvent extends BaseModel {
    /**
     * The constructor does not set flag, so it stays false unless a caller assigns it.
     */
    public boolean flag;
    public String message;
    public boolean success;

    public StatusMessageEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
