/*
 * Holds one group of a sectioned list: a header, its items, and fold and load-more flags. A null
 * item list becomes an empty ArrayList; a non-null list is kept as the same instance, so later
 * changes to it show through getItemList.
 */
package com.lordera.ui.section;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表的一组：组头 H 和组内条目 T
 */
public class ZPUISection<H, T> {

    private final H header;
    private final List<T> itemList;
    private boolean isFold;
    private boolean existAfterDataToLoad;

    public ZPUISection(H header, List<T> itemList, boolean isFold) {
        this.header = header;
        this.itemList = itemList != null ? itemList : new ArrayList<T>();
        this.isFold = isFold;
    }

    public H getHeader() {
        return header;
    }

    public List<T> getItemList() {
        return itemList;
    }

    /** 本组之后是否还有数据要加载 */
    public void setExistAfterDataToLoad(boolean existAfterDataToLoad) {
        this.existAfterDataToLoad = existAfterDataToLoad;
    }
}
