/*
 * Holds one comment item in a public field, which the sender assigns after construction.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

public class CommentDeleteEvent extends BaseModel {
    public CommentItemBean comment;
}
