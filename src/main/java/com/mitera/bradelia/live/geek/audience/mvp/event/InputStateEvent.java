/*
 * Describes a text input's state: whether it is enabled, its hint, its text, and whether the
 * keyboard should show.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class InputStateEvent extends BaseModel {
    public boolean enabled;
    public String inputHint;
    public String inputText;
    public boolean showKeyboard;

    public InputStateEvent(String inputText) {
        this.inputText = inputText;
    }

    /**
     * This constructor leaves every field at its default, meaning false flags and null strings.
     */
    public InputStateEvent() {
    }
}
