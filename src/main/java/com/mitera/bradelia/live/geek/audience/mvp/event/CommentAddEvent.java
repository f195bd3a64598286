/*
 * Wraps one comment item so that a newly added comment reaches receivers as a single event object.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

public class CommentAddEvent extends BaseModel {
    public CommentItemBean comment;

    public CommentAddEvent(CommentItemBean commentItemBean) {
        this.comment = commentItemBean;
    }
}
