/*
 * Serializable record whose answered questions are typed as the talent-view list-item subclass, so
 * they can be used as list entries without conversion.
 */
package com.mitera.bradelia.module.boss.entity.server;

import com.mitera.bradelia.module.boss.entity.BossTalentViewItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * 老板人才观：已答问题、还可回答的数量、编辑页地址
 */
public class BossQuestInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<BossTalentViewItemModel.BTVSubItemModel> questList;
    public int moreQuest;
    public String url;
}
