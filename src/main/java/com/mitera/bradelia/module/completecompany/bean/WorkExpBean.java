/*
 * Serializable carrier for one work-experience entry, passed between screens as an intent extra.
 * The time editor reads hireDate as "yyyy" or "yyyy-MM".
 */
package com.mitera.bradelia.module.completecompany.bean;

import java.io.Serializable;

/**
 * 一条工作感受（编辑入职时间等操作时在页面间传递）
 */
public class WorkExpBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long brandId;
    public String hireDate;
    public String useTitile;
    public int source;
}
