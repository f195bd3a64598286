/*
 * Holds a comment display view handed in by the caller and returns it unchanged; no lookup or
 * state.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.widget.BCommentDisplayView;

public class CommentDisplayHolder implements BaseView {
    private BCommentDisplayView commentDisplay;

    public CommentDisplayHolder(BCommentDisplayView commentDisplay) {
        this.commentDisplay = commentDisplay;
    }

    public BCommentDisplayView getCommentDisplay() {
        return commentDisplay;
    }
}
