/*
 * Common parent for the rows of a job posting form, where each row carries an integer type code
 * fixed at construction and returned by getItemType. The multi-type list uses that code to pick
 * the matching layout and binder. The constants below are the codes, and every subclass passes
 * exactly one of them to the super constructor.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;

public abstract class PositionBaseEntity extends BaseEntity implements MultiItemEntity {

    private static final long serialVersionUID = -6809583632172085729L;

    //职位名称
    public static final int ITEM_JOB_NAME = 1;
    //职位分类
    public static final int ITEM_JOB_CLASS = 2;
    //关键词
    public static final int ITEM_JOB_KEY_WORDS = 3;
    //经验|学历|薪资
    @Deprecated
    public static final int ITEM_JOB_EXP_DEGREE_SALARY = 4;
    //地址
    public static final int ITEM_JOB_WORK_LOCATION = 5;
    //职位描述
    public static final int ITEM_JOB_DESC = 6;
    //绩效
    public static final int ITEM_PAY_FOR_PERFORMANCE = 7;
    //实习生发布 天数 工作日 薪资待遇
    @Deprecated
    public static final int ITEM_INTERN_WORK_DEGREE_SALARY = 8;
    //实习生发布 实习生发布要求
    public static final int ITEM_INTERN_REQUIRE = 9;
    //虚拟号换绑
    public static final int ITEM_CHANGE_PHONE = 10;
    //B端代招发布营业公司
    public static final int ITEM_PROXY_COMPANY = 11;
    //经验要求
    public static final int ITEM_JOB_EXP = 12;
    //学历要求
    public static final int ITEM_JOB_DEGREE = 13;
    //薪资待遇
    public static final int ITEM_JOB_SALARY = 14;
    //毕业时间
    public static final int ITEM_JOB_GRADUATE_YEAR = 15;
    //招聘截止时间
    public static final int ITEM_JOB_RECRUIT_END = 16;
    //所属部门
    public static final int ITEM_JOB_DEPARTMENT = 17;
    //汇报对象
    public static final int ITEM_JOB_REPORT_OBJECT = 18;
    //是否换岗
    public static final int ITEM_JOB_CHANGE_TYPE = 19;
    //人群专用头样式
    public static final int ITEM_JOB_HEAD_STEP = 20;
    //人群专用底部样式
    public static final int ITEM_JOB_FOOTER = 21;
    //匿名发布牛人详情
    public static final int ITEM_PROXY_ANONYMOUS = 22;
    //人群专用额外区域 - 招聘时间、求职时间
    public static final int ITEM_JOB_EXTRA_AREA_TITLE = 24;
    //人群专用 - 行业要求
    public static final int ITEM_JOB_INDUSTRY_REQUIRE = 25;
    //人群专用 - 人群级别
    public static final int ITEM_JOB_STAFF_LEVEL = 26;
    //人群专用 - 培训规划
    public static final int ITEM_JOB_TRAIN_PLAN = 27;


    /**
     * Public and not final, so other code can change a row's type after construction, and
     * getItemType reads the current value on each call.
     */
    public int itemType;

    /**
     * Stores the code as given; nothing here checks that it is one of the constants above.
     */
    public PositionBaseEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
