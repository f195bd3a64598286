/*
 * Holds a department string and a report-object string as an item with fixed item type 33; either
 * may be null, as passed.
 */
package com.mitera.bradelia.module.position.entity.detail;

//代招岗位的特殊数据
public class JobProxyRequiresInfo extends BaseJobInfoBean {
    public String department;
    public String reportObject;

    public JobProxyRequiresInfo(String department, String reportObject) {
        super(33);
        this.department = department;
        this.reportObject = reportObject;
    }
}
