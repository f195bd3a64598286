/*
 * Carries a single comment item; the field stays null until a caller assigns it.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

public class CommentEvent extends BaseModel {
    public CommentItemBean comment;
}
