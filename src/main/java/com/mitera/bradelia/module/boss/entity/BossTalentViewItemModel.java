/*
 * Section item that hands its answered questions to the list as sub-items through
 * getSubItemModels, together with how many more can still be answered and the edit page url.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;

import java.io.Serializable;
import java.util.List;

/**
 * 老板人才观区块：已答的问题，moreQuest 为还可回答的数量，url 为编辑页地址
 */
public class BossTalentViewItemModel implements SubItemsModel {

    /**
     * Stored and returned by reference with no copy, so changes to the caller's list show here;
     * null is passed through.
     */
    private final List<BTVSubItemModel> questList;
    public final int moreQuest;
    public final String url;

    public BossTalentViewItemModel(List<BTVSubItemModel> questList, int moreQuest, String url) {
        this.questList = questList;
        this.moreQuest = moreQuest;
        this.url = url;
    }

    @Override
    public List<BTVSubItemModel> getSubItemModels() {
        return questList;
    }

    /**
     * 一个问题及其回答，detailUrl 为它的详情页地址
     */
    public static class BTVSubItemModel implements ListItemModel, Serializable {
        /**
         * Fixed version id keeps serialized questions readable while the fields stay the same.
         */
        private static final long serialVersionUID = 1L;

        public String title;
        public List<String> answerOptList;
        public String answerNote;
        public String detailUrl;
    }
}
