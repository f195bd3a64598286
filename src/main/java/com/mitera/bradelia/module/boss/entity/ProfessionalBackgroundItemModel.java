/*
 * Section item holding work entries, where each entry is a server work bean that is also a list
 * item.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;

import net.bradelia.api.bean.ServerBossWorkBean;

import java.util.List;

/**
 * 工作经历区块
 */
public class ProfessionalBackgroundItemModel implements SubItemsModel {

    private final List<PBSubItemModel> subItems;

    public ProfessionalBackgroundItemModel(List<PBSubItemModel> subItems) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // getSubItemModels.
        this.subItems = subItems;
    }

    @Override
    public List<PBSubItemModel> getSubItemModels() {
        return subItems;
    }

    /**
     * 一段工作经历
     */
    public static class PBSubItemModel extends ServerBossWorkBean implements ListItemModel {
        private static final long serialVersionUID = 1L;
    }
}
