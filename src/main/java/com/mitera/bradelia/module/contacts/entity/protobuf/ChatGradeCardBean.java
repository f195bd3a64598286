/*
 * Title-only payload, held by the gradeCardBean field in both ChatMessageBodyBean and MessageBean.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 评分卡片 (type 25)
 */
public class ChatGradeCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
}
