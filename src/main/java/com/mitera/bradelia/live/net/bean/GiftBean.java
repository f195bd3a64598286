/*
 * Gift model that carries list data, lock and countdown timing, and the sender of a gift. It can
 * be cloned through Object.clone. Two private fields, send size and latest refresh time, are read
 * and written only through the getThe and setThe accessors.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 直播间礼物（列表项与送出的礼物）
 */
public class GiftBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public long giftId;
    public String name;
    public String tinyUrl;
    public int giftType;
    public int giftCount;
    public long userId;
    public String userName;
    public String schoolName;
    public boolean lock;
    public int unlockConditions;
    public int unlockSeconds;
    public int stayCountdown;
    public int coolDownSeconds;
    public int countdown;
    /**
     * Private, unlike the other fields, so only getTheSendGiftSize and setTheSendGiftSize reach
     * it.
     */
    private int sendGiftSize;
    private long latestRefreshTime;

    public long getTheGiftId() {
        return giftId;
    }

    public long getTheUserId() {
        return userId;
    }

    public int getTheSendGiftSize() {
        return sendGiftSize;
    }

    public void setTheSendGiftSize(int size) {
        this.sendGiftSize = size;
    }

    public long getTheLatestRefreshTime() {
        return latestRefreshTime;
    }

    public void setTheLatestRefreshTime(long time) {
        this.latestRefreshTime = time;
    }

    /** 全屏礼物 */
    public boolean isMaxScreenGift() {
        // Only giftType 1 counts; the default 0 or any other value returns false.
        return giftType == 1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: primitives are duplicated and the String fields are
        // shared, which strings allow because they are immutable.
        return super.clone();
    }
}
