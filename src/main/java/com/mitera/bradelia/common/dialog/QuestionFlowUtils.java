/*
 * Reads the end type of an interview question flow from an option's next value.
 */
package com.mitera.bradelia.common.dialog;

import net.bradelia.api.bean.OptionsBean;

/**
 * 面试问答流程：选项的 next 为负数时表示流程结束，结束类型为其绝对值；否则 next 是下一题
 */
public class QuestionFlowUtils {

    /**
     * A null option or one with next >= 0 gives 0; for example next = -2 gives 2 and next = 3
     * gives 0.
     */
    public static int getEndType(OptionsBean option) {
        if (option == null || option.getNext() >= 0) {
            return 0;
        }
        return -option.getNext();
    }
}
