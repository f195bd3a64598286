/*
 * Holds one education entry from a synced resume, with its dates, school, degree code and name,
 * major, and the detail, edu and parser ids.
 */
package net.bradelia.api.bean;

public class ServerSyncResumeEduBean extends BaseServerBean {

    public long detailId;
    public String startDate;
    public String endDate;
    public String school;
    public int degree;
    public String major;
    public int status;      //映射关系 0代表待校验，1代表校验通过, 2代表自动忽略,3代表手动忽略
    public long eduId;
    public long parserId;
    public int similarity;  //相似度信息，默认小于1代表相似，大于1代表不相似
    public String degreeName;


}
