/*
 * Process-wide holder for an anchor comment dialog's visibility flag, its comment list and a page
 * number that starts at 1. The nested holder class is initialized by the JVM only on the first
 * getInstance call, which gives lazy, thread-safe creation without locking. The synchronized list
 * serializes single adds, but callers must lock on the list to iterate it.
 */
package com.mitera.bradelia.live.get.anchor.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.CommentItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnchorDialogState extends BaseModel {

    public boolean visible = false;

    public List<CommentItemBean> comments = Collections.synchronizedList(new ArrayList<>());

    public int page = 1;

    private AnchorDialogState() {
    }

    private static class SingletonHolder {
        private static AnchorDialogState instance = new AnchorDialogState();
    }

    public static AnchorDialogState getInstance() {
        return SingletonHolder.instance;
    }

    public void addComment(CommentItemBean comment) {
        comments.add(comment);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
