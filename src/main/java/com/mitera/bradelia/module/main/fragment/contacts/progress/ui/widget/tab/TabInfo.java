/*
 * A mutable tab descriptor holding a key, a display name, a code, a badge-dot flag and a count
 * that is shown after the name when showCount is set. Two TabInfos are equal when their keys
 * match, whatever their names or counts, and TabAdapter relies on this to find a tab's row.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.tab;

/**
 * 描述tab
 */
public class TabInfo {
    protected String key = "";
    // tab 名称
    protected String name;
    private int code;
    // 是否显示角标圆点
    protected boolean showDot;
    // 名称后是否显示数字
    protected boolean showCount;
    // 数字
    protected int count;
    ;

    public TabInfo(String key, String name, int code) {
        this.key = key;
        this.name = name;
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public int getCount() {
        return count;
    }

    public TabInfo setShowCount(boolean showCount) {
        this.showCount = showCount;
        return this;
    }

    public TabInfo setCount(int i) {
        // Negative values are stored as 0, so setCount(-3) leaves count at 0.
        count = i < 0 ? 0 : i;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TabInfo tabInfo = (TabInfo) o;

        return key.equals(tabInfo.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
