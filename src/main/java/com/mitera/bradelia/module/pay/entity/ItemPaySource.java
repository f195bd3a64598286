/*
 * String constants naming where a paid action started: virtual-number calls, resume picks from F1
 * and F2, super search, anonymous geek, and two SMS options; as interface fields they are
 * constants whatever modifiers are written.
 */
package com.mitera.bradelia.module.pay.entity;

public interface ItemPaySource {

    // 虚拟号拨打
    public static final String VIRTUAL_F1_CALL = "f1-click";
    public static final String VIRTUAL_F2_CALL = "f2-click";
    public static final String VIRTUAL_CHAT_CALL = "call-ta";
    public static final String VIRTUAL_DETAIL_CALL = "make-a-call";

    // 选购简历
    public static final String REFINED_GEEK_FROM_F1 = "choicest_geek_f1";
    public static final String REFINED_GEEK_FROM_F2 = "choicest_geek_f2";

// 超级搜索 super-search
    public static final String SUPER_SEARCH = "super-search";
// 匿名牛人 anonymous-geek
    public static final String ANONYMOUS_GEEK = "anonymous-geek";

    public static final String SMS_TIPS = "tips";
    public static final String SMS_PLUS = "plus";

}
