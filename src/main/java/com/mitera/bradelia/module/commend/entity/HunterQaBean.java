/*
 * Serializable wrapper around the question-and-answer list of a hunter job. getAnswers returns the
 * field as is, which may be null.
 */
package com.mitera.bradelia.module.commend.entity;

import net.bradelia.api.bean.ServerHunterQaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 猎头职位的问答：一组问题与回答
 */
public class HunterQaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ServerHunterQaBean> answers;

    public List<ServerHunterQaBean> getAnswers() {
        return answers;
    }
}
