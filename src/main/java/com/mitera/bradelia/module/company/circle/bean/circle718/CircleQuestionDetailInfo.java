package com.mitera.bradelia.module.company.circle.bean.circle718;

import java.io.Serializable;

/**
 * 圈子问题详情
 */
public class CircleQuestionDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
