/*
 * Section item holding the media entries of one block, where each entry is a server media bean
 * that is also a list item.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;

import net.bradelia.api.bean.ServerBossMediaBean;

import java.util.List;

/**
 * 我的图片/视频区块
 */
public class MyMediaItemModel implements SubItemsModel {

    private final List<MMSubItemModel> subItems;

    public MyMediaItemModel(List<MMSubItemModel> subItems) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // getSubItemModels.
        this.subItems = subItems;
    }

    @Override
    public List<MMSubItemModel> getSubItemModels() {
        return subItems;
    }

    /**
     * 一个图片或视频（type 1 视频，2 图片）
     */
    public static class MMSubItemModel extends ServerBossMediaBean implements ListItemModel {
        private static final long serialVersionUID = 1L;
    }
}
