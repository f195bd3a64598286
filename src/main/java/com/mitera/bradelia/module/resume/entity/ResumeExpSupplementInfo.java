/*
 * Carries a list of strings as a supplement item of type code 21, tagged by supplementType.
 */
package com.mitera.bradelia.module.resume.entity;

import java.util.List;

public class ResumeExpSupplementInfo extends BaseResumeData {

    /**
     * WORK is 1 and EDU is 2 for supplementType, but the constructor stores any int without
     * checking it.
     */
    public static final int EDU = 2;
    public static final int WORK = 1;

    public int supplementType;
    public List<String> list;

    public ResumeExpSupplementInfo(int type, List<String> list) {
        super(21);
        this.supplementType = type;
        this.list = list;
    }
}
