/*
 * Read-only page of comments; getList returns null unless a list was deserialized, since the field
 * has no initializer.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;
import java.util.List;

/**
 * 动态详情里的评论列表，more 表示还有下一页。
 */
public class CommentListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean more;
    private List<Comment> list;

    public boolean isMore() {
        return more;
    }

    public List<Comment> getList() {
        return list;
    }
}
