/*
 * Member detail reply with a group id, an init flag, a regular member bean, one bean each for
 * gravity geeks and bosses, and a list of posted job beans.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerGroupMemberBean;
import net.bradelia.api.bean.ServerGroupMemberPostJobBean;
import net.bradelia.base.HttpResponse;

public class GetGroupMemberInfoResponse extends HttpResponse {
    public long groupId;
    public int initFlag;
    public ServerGroupMemberBean member;//正常群聊
    public ZpChatGravityGeekBO gravityGeekBO;//超级群牛人
    public ZpChatGravityBossBO gravityBossBO;//超级群boss
    public List<ServerGroupMemberPostJobBean> jobs;

    /**
     * Both nested types are non-static inner classes, so creating one in Java code needs an
     * enclosing response instance.
     */
    public class ZpChatGravityGeekBO extends BaseServerBean {
        public List<String> educations;
        public List<String> expects;
        public String lastJob;
        public String baseInfo;
        public String detailUrl;
    }

    public class ZpChatGravityBossBO extends BaseServerBean{
        public String position;
        public String company;
        public String brand;
        public int jobsCount;
        public String detailUrl;
    }
}
