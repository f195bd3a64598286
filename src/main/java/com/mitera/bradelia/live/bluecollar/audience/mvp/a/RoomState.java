/*
 * Holds process-wide state for the room being watched: the room bean, an active flag, a ready flag
 * and the comment list. A lazily created single instance is reached through getInstance. reset
 * puts every field back to its initial value, so the same object can serve the next room.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播间状态
 */
public class RoomState extends BaseModel {
    /**
     * The synchronized wrapper keeps adds from different threads from corrupting the list.
     * Iterating over it still needs a lock on the list itself.
     */
    public List<CommentItemBean> comments = Collections.synchronizedList(new ArrayList<>());
    public ServerBlueCollarLiveRoomBean liveRoom;
    public boolean active;

    public boolean ready = false;

    private RoomState() {
    }

    private static class SingletonHolder {//单例实现
        /**
         * The nested holder class is loaded on the first getInstance call. This gives lazy,
         * thread-safe creation without explicit locking.
         */
        private static RoomState INSTANCE = new RoomState();
    }

    public static RoomState getInstance() {
        return RoomState.SingletonHolder.INSTANCE;
    }

    public void addComment(CommentItemBean bean) {//添加消息
        comments.add(bean);
    }

    public void setLiveRoom(ServerBlueCollarLiveRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void reset() {//重置直播间状态
        active = false;
        liveRoom = null;
        comments.clear();
        ready = false;
    }
}
