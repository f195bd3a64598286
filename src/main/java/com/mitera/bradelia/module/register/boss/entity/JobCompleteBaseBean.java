/*
 * Base for the rows of the job completion list. It defines one integer item-type code per kind of
 * row and stores the code that each subclass passes to its constructor. As a MultiItemEntity, it
 * lets a multi-type adapter from the BaseRecyclerViewAdapterHelper library pick each row's layout
 * by that code. getItemType is left to subclasses, and each subclass shown returns its own
 * constant.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;

public abstract class JobCompleteBaseBean extends BaseEntity implements MultiItemEntity {
    private static final long serialVersionUID = 5597533084283328170L;

    /**
     * Codes must stay distinct, since the adapter maps each code to one layout; 4 and 8 are not
     * used.
     */
    public static final int ITEM_JOB_NAME = 1; //职位名称

    public static final int ITEM_JOB_CLASS = 2; //职位类别

    public static final int ITEM_JOB_KEY_WORDS = 3; //职位关键字

    public static final int ITEM_JOB_WORK_LOCATION = 5; //工作地点

    public static final int ITEM_JOB_DESC = 6; //职位描述

    public static final int ITEM_PAY_FOR_PERFORMANCE = 7; //绩效说明

    public static final int ITEM_INTERN_REQUIRE = 9; //实习工作要求

    public static final int ITEM_CHANGE_PHONE = 10; //更换自己手机

    public static final int ITEM_PROXY_COMPANY = 11; //标注隐藏雇主

    public static final int ITEM_JOB_EXP = 12; //人员要求-经验

    public static final int ITEM_JOB_DEGREE = 13; //人员要求-学历

    public static final int ITEM_JOB_SALARY = 14; //薪资待遇

    public static final int ITEM_JOB_GRADUATE_YEAR = 15; //毕业年份

    public static final int ITEM_JOB_RECRUIT_END = 16; //急招 截止日期

    public static final int ITEM_JOB_DEPARTMENT = 17; //所属部门

    public static final int ITEM_JOB_REPORT_OBJECT = 18; //汇报对象

    public static final int ITEM_JOB_HEAD_TIP = 19; //提示

    public static final int ITEM_JOB_CHANGE_TYPE = 20; //当前职位打个类别标签

    public static final int ITEM_PROXY_ANONYMOUS = 21; //代人匿名发布

    public static final int ITEM_JOB_HAS_SAME_PASSED_TIP = 22; //已存在审核通过职位

    public static final int ITEM_JOB_RECRUITNUM = 23; //招聘人数

    public static final int ITEM_JOB_EXTRA_AREA_TITLE = 24; //补充描述标题

    public static final int ITEM_JOB_INDUSTRY_REQUIRE = 25; //行业要求

    public static final int ITEM_JOB_STAFF_LEVEL = 26; //岗位等级

    public static final int ITEM_JOB_TRAIN_PLAN = 27; //培训计划

    public static final int ITEM_JOB_PARTTIME_TIME = 28; //兼职工作周期

    public static final int ITEM_JOB_PARTTIME_PAY_TYPE = 29; //兼职-薪资发放时间

    public static final int ITEM_JOB_PARTTIME_SALARY = 30; //兼职-薪资

    public static final int ITEM_JOB_PARTTIME_DEAD_LINE = 31; //兼职截止时间

    /**
     * Set once by the constructor. The subclasses shown override getItemType to return their
     * constant, so writing this field does not change the type they report.
     */
    public int itemType;

    public JobCompleteBaseBean(int itemType) {
        this.itemType = itemType;
    }

}
