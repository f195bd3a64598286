/*
 * Three public fields with no logic, read and written directly; answerCount is a plain int.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 回答所属问题的信息
 */
public class QuestionInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content; // 问题内容
    public String linkUrl; // 问题详情页协议
    public int answerCount;
}
