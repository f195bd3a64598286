/*
 * Mutable list item for one text row; it has no constructor logic, so whoever builds the list sets
 * all five public fields directly.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 主页编辑页的一项文字：标题、副标题、空时的提示，type 为该项的类型，editable 时显示编辑图标
 */
public class InputTextItemModel implements ListItemModel {
    public int type;
    public String title;
    public String subTitle;
    public String hint;
    public boolean editable;
}
