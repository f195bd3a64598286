/*
 * Holds a synced self-description with its detail and parser ids and a status code.
 */
package net.bradelia.api.bean;

/**
 * 同步简历自我描述bean
 */
public class ServerSyncResumeGeekDescBean extends BaseServerBean {

    public String userDescription;
    public long detailId;
    public int status;
    public long parserId;


}
