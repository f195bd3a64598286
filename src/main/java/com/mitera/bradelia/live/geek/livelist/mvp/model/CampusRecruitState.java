/*
 * Holds the date-grouped live room list that fetchRoomGroups mutates in place and republishes: the
 * flat rooms, their sections, paging values and the boundary rooms of the loaded range.
 */
package com.mitera.bradelia.live.geek.livelist.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.SectionHeader;
import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;
import com.lordera.ui.section.ZPUISection;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 状态
 */
public class CampusRecruitState extends BaseModel {
    /**
     * 按日期分组的直播数据集合
     */
    public List<ZPUISection<SectionHeader, ServerLiveRoomBean>> sections = new ArrayList<>();

    /**
     * 直播数据集合
     */
    public List<ServerLiveRoomBean> beans = new ArrayList<>();

    /**
     * 是否还有数据
     */
    public boolean hasMore;

    /**
     * Search type of the latest applied response: 0 reload, 3 upward, 2 downward.
     */
    public int searchType;

    public int totalSize;

    /**
     * 基准房间
     */
    public ServerLiveRoomBean anchorBean;

    /**
     * 接口返回的列表中第一个实体
     */
    public ServerLiveRoomBean firstBean;

    /**
     * 接口返回的列表中最后一个实体
     */
    public ServerLiveRoomBean lastBean;

}
