/*
 * List item for entering personal-advantage text, holding title, subtitle, current text and hint.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 牛人完善信息模块：输入个人优势
 */
public class GeekCompletionInputAdvantageEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public String text;
    public String hint;

    public GeekCompletionInputAdvantageEntity(String title, String subTitle, String text, String hint) {
        // Every instance gets itemType 87 whatever the arguments, so a list showing it needs a
        // provider registered for that value.
        super(87);
        this.title = title;
        this.subTitle = subTitle;
        this.text = text;
        this.hint = hint;
    }
}
