/*
 * Server reply for the job-title change check; canChange holds the answer.
 */
package com.mitera.bradelia.module.customer.bean;

import net.bradelia.base.HttpResponse;

/**
 * 职位名称能否修改的检查结果
 */
public class CustomerChangeJobNameDialogResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean canChange;
}
