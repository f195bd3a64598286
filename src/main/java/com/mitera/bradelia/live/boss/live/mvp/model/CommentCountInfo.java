/*
 * Wraps one comment count, set in the constructor and left public for later changes.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;

public class CommentCountInfo extends BaseModel {
    public int count;

    public CommentCountInfo(int count) {
        this.count = count;
    }
}
