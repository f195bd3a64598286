/*
 * Callback the comment UI invokes with the affected comment when the anchor picks forbid or
 * place-on-top.
 */
package com.mitera.bradelia.live.widget;

import com.mitera.bradelia.live.bean.CommentItemBean;

/**
 * 主播对一条评论的管理操作：禁言、置顶
 */
public interface CommentActionListener {
    void onForbid(CommentItemBean comment);

    void onPlaceTop(CommentItemBean comment);
}
