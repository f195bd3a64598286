/*
 * One process-wide comment list state reached through getInstance. The holder class defers
 * creation until the first call, and JVM class initialization runs it only once.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentListModel extends BaseModel {
    public List<CommentItemBean> newComments;
    public List<CommentItemBean> comments;
    public boolean refreshing;
    public boolean active = false;
    public boolean hidden;

    public int position;
    /** 已取到的评论页（从1起）；首页为空时 empty 为 true */
    public int pageIndex;
    public boolean empty;
    public boolean loaded;

    private CommentListModel() {
        // Wrapped with Collections.synchronizedList so single calls from several threads are
        // serialized, though iterating still needs a lock on the list; newComments is not created
        // here.
        comments = Collections.synchronizedList(new ArrayList<CommentItemBean>());
    }

    public static CommentListModel getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static CommentListModel instance = new CommentListModel();
    }
}
