/*
 * Maps each kind of company home page item to an integer view type. Several constants reuse
 * another constant's number, so the number alone cannot tell those kinds apart.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder;

public enum ComItemType {

    TYPE_COMMON_DIVIDER(1),//分割线
    TYPE_COMMON_TITLE(2),//标题
    //引导入口
    TYPE_COMMON_GUIDE_ADD(3),// 引导添加
    /**
     * Referring to TYPE_COMMON_GUIDE_ADD works here because enum constants are created in
     * declaration order, so it already holds 3; both guide-add variants get view type 3.
     */
    TYPE_GUIDE_ADD_WEAL(TYPE_COMMON_GUIDE_ADD.getViewType()), // +福利
    TYPE_GUIDE_ADD_WORK_EXP(TYPE_COMMON_GUIDE_ADD.getViewType()),// +工作经验
    TYPE_COMMON_GUIDE_WANT_TO_SEE(4),// 想了解更多
    TYPE_GUIDE_WANT_TO_SEE_WEAL(TYPE_COMMON_GUIDE_WANT_TO_SEE.getViewType()),// 想了解福利
    TYPE_GUIDE_WANT_TO_SEE_WORK_EXP(TYPE_COMMON_GUIDE_WANT_TO_SEE.getViewType()),//想了解工作经验
    //公司内容包
    TYPE_COMHEADER_BANNER(0X1000),
    TYPE_COM_BASIC_INFO(0X1001),//基本信息
    TYPE_COM_WEAL_INFO(0X1002),  //福利标签
    TYPE_COM_ADDRESS(0x1003),//公司地址
    TYPE_COM_PROFILE(0x1004),//公司简介
    TYPE_COM_MEDIA(0x1005),//多媒体，相册、视频
    TYPE_COM_BOSS(0x1006),//老板
    TYPE_COM_PRODUCT_INTRODUCT(0x1007),//产品介绍
    /**
     * Shares view type 2 with TYPE_COMMON_TITLE instead of taking a number in the 0x1000 range.
     */
    TYPE_COM_WORK_EXP_TITLE(TYPE_COMMON_TITLE.getViewType()),//工作经验标题
    TYPE_COM_WORK_EXP(0x1009),//牛人说
    TYPE_COM_CIRCLE(0x1010),  //圈子
    TYPE_COM_BUSINESS_INFO(0x1011), //企业信息
    TYPE_COM_BRAND_AGGREGATION(0x1012),//品牌聚合
    TYPE_COM_QA_TITLE(0x1013),//问答标题
    TYPE_COM_QA(0x1014),//提问列表
    TYPE_COM_DYNAMIC_PARSE_DATA(0x1015),//BOSS动态数据解析
    TYPE_COM_DYNAMIC_COMMON(0x1016), //bos动态
    TYPE_COM_DYNAMIC_TITLE(0x1017),  //bos动态标题
    TYPE_COM_DYNAMIC_SEE_ALL(0x1018), //查看全部
    TYPE_COM_BOSS_END(Integer.MAX_VALUE)
    ;

    private int viewType;

    ComItemType(int type) {
        viewType = type;
    }

    public int getViewType() {
        return viewType;
    }
}
