/*
 * Row data for a description sample, marking which description it belongs to and an advantage
 * type; it passes 21 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

/**
 * 描述示例项
 */
public class GeekCompletionDescSampleEntity extends GeekCompletionBaseEntity {

    /**
     * These values overlap the ones below (BLUE_COLLAR and WORK_DESC are both 1), so a value's
     * meaning depends on the field it sits in.
     */
    public static final int WHITE_COLLAR = 0;
    public static final int BLUE_COLLAR = 1;
    public static final int STUDENT = 2;

    // 属于工作内容，还是自我优势
    public static final int WORK_DESC = 1;
    public static final int ADVANTAGE_DESC = 2;

    private static final long serialVersionUID = 3667822584945583555L;

    /**
     * 工作样本的类型
     */
    public int advantageType;

    /**
     * 工作样本所属
     */
    public int from;


    public GeekCompletionDescSampleEntity() {
        // Defaults to a work description with advantage type -1.
        this(WORK_DESC, -1);
    }

    public GeekCompletionDescSampleEntity(int from, int advantageType) {
        super(21);
        this.from = from;
        this.advantageType = advantageType;
    }
}
