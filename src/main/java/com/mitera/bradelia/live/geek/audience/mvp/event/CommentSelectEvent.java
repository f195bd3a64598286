/*
 * Wraps one comment item, assigned directly by the caller, for a selection event.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

public class CommentSelectEvent extends BaseModel {
    public CommentItemBean comment;
}
