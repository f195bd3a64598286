/*
 * Section item listing education entries; each entry is the server bean plus the list-item marker,
 * so server data is shown without conversion.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;

import net.bradelia.api.bean.ServerBossEduBean;

import java.util.List;

/**
 * 教育经历区块
 */
public class EducationalBackgroundItemModel implements SubItemsModel {

    /**
     * Stored and returned by reference; null is passed through.
     */
    private final List<EBSubItemModel> subItems;

    public EducationalBackgroundItemModel(List<EBSubItemModel> subItems) {
        this.subItems = subItems;
    }

    @Override
    public List<EBSubItemModel> getSubItemModels() {
        return subItems;
    }

    /**
     * 一段教育经历
     */
    public static class EBSubItemModel extends ServerBossEduBean implements ListItemModel {
        private static final long serialVersionUID = 1L;
    }
}
