/*
 * Keeps comment-room state for the audience side in one shared instance returned by getInstance.
 * Callers read and write the public fields directly, and reset returns them to their starting
 * values.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudienceRoomCache extends BaseModel {
    public List<CommentItemBean> cachedComments;
    public List<CommentItemBean> commentList;
    public boolean commentEnabled = false;
    public boolean loading = false;
    public boolean isReplying;
    public boolean isRefreshing;
    public boolean allowEdit;
    public int pageIndex;
    public String replyTarget;
    public String lastMessage;
    public boolean isAnonymous;

    // Lazily initialised singleton holder
    private static class SingletonHolder {
        /**
         * The JVM initialises this class only once, so concurrent first calls to getInstance still
         * receive the same instance.
         */
        private static AudienceRoomCache instance = new AudienceRoomCache();
    }

    private AudienceRoomCache() {
        // The synchronized wrappers make single add and clear calls thread-safe, but iterating
        // over either list still needs a lock on that list.
        this.commentList = Collections.synchronizedList(new ArrayList());
        this.cachedComments = Collections.synchronizedList(new ArrayList());
    }

    public static AudienceRoomCache getInstance() {
        return SingletonHolder.instance;
    }

    public void reset() {
        this.commentEnabled = false;
        this.loading = false;
        this.commentList.clear();
        // cachedComments becomes null here rather than an empty list, so any use of it after reset
        // needs a null check.
        this.cachedComments = null;
        this.pageIndex = 0;
        this.allowEdit = false;
        this.isRefreshing = false;
        this.isReplying = false;
        this.isAnonymous = false;
        this.replyTarget = "";
        this.lastMessage = "";
    }

    public void addComment(CommentItemBean commentItemBean) {
        this.commentList.add(commentItemBean);
    }

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }
}
