/*
 * Holds one process-wide state object for the anchor's live room: a synchronized comment list, a
 * pause flag, the current room and a cached active flag. getInstance always returns the same
 * instance, which the nested holder class creates on first use. reset returns every field to its
 * starting value.
 */
package com.mitera.bradelia.live.bluecollar.anchor.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnchorRoomState extends BaseModel {

    private AnchorRoomState() {
    }

    public static AnchorRoomState getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 评论
     */
    public List<CommentItemBean> comments = Collections.synchronizedList(new ArrayList<CommentItemBean>());
    public boolean paused = false;
    public ServerBlueCollarLiveRoomBean liveRoom;

    public boolean liveActive = false;

    public void addComment(CommentItemBean comment) {
        comments.add(comment);
    }

    public void setLiveRoom(ServerBlueCollarLiveRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Recomputes liveActive on each call. It is true only when a room is set and that room's
     * liveJobState is 2, so a null room gives false. The field keeps the result of the last call.
     */
    public boolean isLiveJobActive() {
        liveActive = liveRoom != null && liveRoom.liveJobState == 2;
        return liveActive;
    }

    public void reset() {
        paused = liveActive = false;
        liveRoom = null;
        comments.clear();
    }

    private static class InstanceHolder {
        private static AnchorRoomState instance = new AnchorRoomState();
    }

}
