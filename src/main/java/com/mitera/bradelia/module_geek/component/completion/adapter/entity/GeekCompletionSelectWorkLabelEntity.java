/*
 * Row data for the work project-label picker: the label pool, the labels picked so far and a
 * LabelListener; it passes 11 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.LabelListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人完善信息模块：输入工作经历项目标签
 */
public class GeekCompletionSelectWorkLabelEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 4420080647372768887L;

    /**
     * 源数据
     */
    public List<String> sourceData = new ArrayList<>();

    /**
     * 选择的标签
     */
    public List<String> selectItems = new ArrayList<>();

    /**
     * 项目标签监听
     */
    public LabelListener listener;


    public GeekCompletionSelectWorkLabelEntity(List<String> sourceData, List<String> selectItems, LabelListener listener) {
        super(11);
        // Both lists are copied into this entity's own lists, so a null argument yields an empty
        // list and later changes to the caller's lists do not show here; duplicates are kept.
        this.selectItems.clear();
        if (!LList.isEmpty(selectItems)) {
            this.selectItems.addAll(selectItems);
        }
        this.sourceData.clear();
        if (!LList.isEmpty(sourceData)) {
            this.sourceData.addAll(sourceData);
        }

        this.listener = listener;
    }
}
