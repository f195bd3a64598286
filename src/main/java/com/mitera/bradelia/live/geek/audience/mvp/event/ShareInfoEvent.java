/*
 * Holds a label and a URL, both null until a caller sets them.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class ShareInfoEvent extends BaseModel {
    public String label;
    public String url;
}
