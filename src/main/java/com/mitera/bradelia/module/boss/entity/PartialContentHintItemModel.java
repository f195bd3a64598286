/*
 * Hint item with one flag that defaults to false, so there is no expand button unless it is set.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页部分填写时的提示，可带“展开”按钮显示其余占位
 */
public class PartialContentHintItemModel implements ListItemModel {
    public boolean showExpandButton;
}
