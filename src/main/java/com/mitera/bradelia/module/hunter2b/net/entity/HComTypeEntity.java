/*
 * Pairs one LevelBean option with a flag telling whether it is currently selected.
 */
package com.mitera.bradelia.module.hunter2b.net.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 对牛人显示方式（匿名类型）的一项
 */
public class HComTypeEntity {
    public LevelBean hunterLevelBean;
    public boolean isSelected;
}
