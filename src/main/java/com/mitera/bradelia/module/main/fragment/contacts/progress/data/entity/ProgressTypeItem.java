/*
 * Progress-list row that carries only a view type and no card data, such as the tip card or the
 * footer.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity;

/**
 * 进度列表中不带数据的一行：说明卡片（4096 / 8192）或底部（1）
 */
public class ProgressTypeItem implements IProgressItemData {

    private final int itemType;

    /**
     * Boss pages use 4096 for the tip and geek pages use 8192; both use 1 for the footer.
     */
    public ProgressTypeItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
