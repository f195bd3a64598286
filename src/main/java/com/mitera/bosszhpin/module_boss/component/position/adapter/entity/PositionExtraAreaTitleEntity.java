/*
 * A form row with no fields of its own; it only marks the title of the extra area by carrying the
 * ITEM_JOB_EXTRA_AREA_TITLE type.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;

/**
 * 人群专用额外区域标题
 */
public class PositionExtraAreaTitleEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 1L;

    public PositionExtraAreaTitleEntity() {
        super(ITEM_JOB_EXTRA_AREA_TITLE);
    }
}
