/*
 * One row of the route plan list: a title, a description and a mark style whose values the class
 * comment lists. The two-argument constructor passes 0, which means no mark.
 */
package com.mitera.bradelia.module.map.bean;

/**
 * 路线方案列表的一行：标题、说明，公交方案的角标（1 时间短，2 换乘少，3 步行少，0 无角标）
 */
public class GeekPathItemData {
    public String mainText;
    public String desc;
    public int markStyle;

    public GeekPathItemData(String mainText, String desc) {
        this(mainText, 0, desc);
    }

    public GeekPathItemData(String mainText, int markStyle, String desc) {
        this.mainText = mainText;
        this.markStyle = markStyle;
        this.desc = desc;
    }
}
