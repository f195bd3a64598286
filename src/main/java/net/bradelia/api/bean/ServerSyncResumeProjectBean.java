/*
 * Holds one project entry from a synced resume: dates, name, role, description, status and
 * similarity codes, and the project, detail and parser ids.
 */
package net.bradelia.api.bean;

public class ServerSyncResumeProjectBean extends BaseServerBean {

    public long projectId;
    public String startDate;
    public String endDate;
    public int status;
    public String projectDescription;
    public String projectName;
    public String roleName;
    public long detailId;
    public long parserId;
    public int similarity;

}
