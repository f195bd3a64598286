/*
 * Row data for one completion entry: its section type (TYPE_WORK to TYPE_EXTRA, 1 to 4), a
 * complete flag and an animate flag; it passes 89 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 牛人完善信息模块：完善信息总览入口项
 */
public class GeekCompletionOverviewEntity extends GeekCompletionBaseEntity {

    // 工作经历
    public static final int TYPE_WORK = 1;

    // 教育经历
    public static final int TYPE_EDU = 2;

    // 期望职位
    public static final int TYPE_EXPECT = 3;

    // 补充优势
    public static final int TYPE_EXTRA = 4;

    private static final long serialVersionUID = -6272650941679577730L;

    /**
     * 入口项类型：TYPE_WORK、TYPE_EDU、TYPE_EXPECT、TYPE_EXTRA
     */
    public int type;

    /**
     * 入口项是否完善
     */
    public boolean complete;

    /**
     * 入口项是否需要动画
     */
    public boolean needAnim;


    public GeekCompletionOverviewEntity(int type) {
        // Shorter constructors default complete and needAnim to false; e.g. (TYPE_EDU) gives type
        // 2, incomplete, no animation.
        this(type, false);
    }

    public GeekCompletionOverviewEntity(int type, boolean complete) {
        this(type, complete, false);
    }

    public GeekCompletionOverviewEntity(int type, boolean complete, boolean needAnim) {
        super(89);
        this.type = type;
        this.complete = complete;
        this.needAnim = needAnim;
    }
}
