/*
 * Item of type code 13 recording, in its own type field, which section it expands, plus a size
 * count.
 */
package com.mitera.bradelia.module.resume.entity;

public class ResumeExpandInfo extends BaseResumeData {

    public static final int WORK_EXP = 1;
    public static final int QA = 3;
    public static final int VOLUNTEER_EXP = 4;
    public static final int PROJECT_EXP = 2;
    public int size;
    /**
     * Separate from the type code 13 given to the superclass; the constructor stores any int here
     * unchecked, not only the four constants above.
     */
    public int type;

    public ResumeExpandInfo(int type, int size) {
        super(13);

        this.type = type;

        this.size = size;
    }
}
