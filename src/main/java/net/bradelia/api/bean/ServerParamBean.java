/*
 * Bundles ids for a user, a job and an expect, a securityId, a from code, a tag and a hasMoreData
 * flag.
 */
package net.bradelia.api.bean;

public class ServerParamBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long expectId;
    public int from;
    public boolean hasMoreData;
    public long jobId;
    public String securityId;
    public String tag;
    public long userId;
}
