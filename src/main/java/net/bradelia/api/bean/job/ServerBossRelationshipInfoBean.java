/*
 * Describes the viewer's tie to a job: friendship state, a mark code and a contact hint.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBossRelationshipInfoBean extends BaseServerBean {
    public long jobId;//, "jobId": 12342354
    public long expectId;//, "expectId": 1234
    public boolean isFriend;//"isFriend": true,
    public boolean isFriendEver;//"isFriendEver": true,
    public int markType;//标记不合适(1),已投递(2),不可投(3),可投(0)
    public String concatHintText;
    public boolean interested;

    /**
     * Only markType 1 blocks chat; 0, 2, 3 and unknown codes all return true.
     */
    public boolean isFitForChat() {
        return !(markType == 1);
    }
}
