/*
 * Process-wide state of a live room's comment area, created lazily through the holder-class idiom
 * and shared by getInstance. GetLiveRoomActivity appends to it and posts this same instance to its
 * comment stream, so every observer reads and changes one object. reset returns every field to its
 * declared starting value, for example page back to 1 and the pinned and new-page lists back to
 * null.
 */
package com.mitera.bradelia.live.get.comment;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveRoomState extends BaseModel {
    public boolean started;

    public boolean paused;

    public boolean commentsVisible = false;

    public int page = 1;

    public int type;

    public boolean hasMore;

    /**
     * Single adds are serialized by the synchronized wrapper; iterating still requires holding the
     * list's lock.
     */
    public List<CommentItemBean> comments = Collections.synchronizedList(new ArrayList<>());

    public List<CommentItemBean> pinnedComments;
    public int pinnedIndex;

    public boolean ended;

    /** 评论区隐藏（横屏点按切换）；首页没有评论时留空不显示 */
    public boolean hidden;
    public boolean invisible;

    /** 新取到的一页评论，显示后清空 */
    public List<CommentItemBean> pptTimestamps;

    private LiveRoomState() {
    }

    private static class SingletonHolder {
        private static LiveRoomState instance = new LiveRoomState();
    }

    public static LiveRoomState getInstance() {
        return SingletonHolder.instance;
    }

    public void reset() {
        commentsVisible = false;
        // The list is emptied in place, not replaced, so any holder of this reference also sees it
        // empty.
        comments.clear();
        pinnedComments = null;
        pinnedIndex = 0;
        ended = false;
        started = false;
        paused = false;
        page = 1;
        hidden = false;
        invisible = false;
        pptTimestamps = null;
        hasMore = false;
        type = 0;

    }

    public void addComment(CommentItemBean comment) {
        comments.add(comment);
    }
}
