/*
 * Holds six editable job input texts plus a matching set of origin_ copies, so that edits can be
 * rolled back. Call backupToOrigin to snapshot the current values and restoreFromOrigin to copy
 * them back; restoring before any backup sets all six fields to null.
 */
package net.bradelia.api.bean;

public class ServerJobInputRemindBean extends BaseServerBean {
    private static final long serialVersionUID = -5761176813767420190L;

    public String jobType;
    public String jobName;
    public String salary;
    public String postDescription;
    public String address;
    public String partTimeDeadline; //兼职专享

    //每次都备份所有数据，不论是后端下发 还是 已经编辑过的，
    public String origin_jobType;
    public String origin_jobName;
    public String origin_salary;
    public String origin_postDescription;
    public String origin_address;
    public String origin_partTimeDeadline;

    /**
     * Copying references is enough here because String is immutable, so later edits to the live
     * fields leave the backup unchanged.
     */
    public void backupToOrigin() {
        origin_jobType = jobType;
        origin_jobName = jobName;
        origin_salary = salary;
        origin_postDescription = postDescription;
        origin_address = address;
        origin_partTimeDeadline = partTimeDeadline;
    }

    public void restoreFromOrigin() {
        jobType = origin_jobType;
        jobName = origin_jobName;
        salary = origin_salary;
        postDescription = origin_postDescription;
        address = origin_address;
        partTimeDeadline = origin_partTimeDeadline;
    }
}
