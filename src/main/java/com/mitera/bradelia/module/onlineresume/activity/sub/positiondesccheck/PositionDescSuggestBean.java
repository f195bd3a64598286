/*
 * Holds one immutable row of the position-description suggestion list, pairing the display text
 * with the int type fixed at construction.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondesccheck;

/**
 * 职位描述检查建议列表的一行：type 9 为分组标题，其余为该组建议类型
 */
public class PositionDescSuggestBean {
    private final String content;
    private final int type;

    public PositionDescSuggestBean(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
