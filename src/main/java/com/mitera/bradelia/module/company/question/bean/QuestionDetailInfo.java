package com.mitera.bradelia.module.company.question.bean;

import java.io.Serializable;

/**
 * 问题详情
 */
public class QuestionDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
