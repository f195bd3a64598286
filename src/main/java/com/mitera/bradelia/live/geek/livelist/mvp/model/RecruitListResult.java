/*
 * Carries one page of live rooms and whether the server reports more to load.
 */
package com.mitera.bradelia.live.geek.livelist.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;

import java.util.List;

public class RecruitListResult extends BaseModel {
    public List<ServerLiveRoomBean> beans;
    public boolean hasMore;
}
