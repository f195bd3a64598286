/*
 * Value object for one job invitation bubble. Each field is set by the single constructor in
 * declaration order and read directly; the class has no getters or logic of its own.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

/**
 * 职位邀约气泡：邀约的职位、是否面试邀约、气泡停留毫秒数和邀约人身份
 */
public class JobInviteState extends BaseModel {
    public ServerBlueCollarLiveRoomBean.LiveJobBean job;
    public boolean stageInterview;
    public long dismissDelay;
    public int index;

    public JobInviteState(ServerBlueCollarLiveRoomBean.LiveJobBean job, boolean stageInterview, long dismissDelay, int index) {
        this.job = job;
        this.stageInterview = stageInterview;
        this.dismissDelay = dismissDelay;
        this.index = index;
    }
}
