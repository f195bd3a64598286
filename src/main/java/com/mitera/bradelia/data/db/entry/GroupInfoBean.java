/*
 * Local row for one joined group as seen by one account, combining profile fields copied from the
 * server with conversation state (last message, unread count) that only the client keeps.
 * parseFromServer overwrites the profile fields and stamps the refresh time. It leaves myUid,
 * topState, isHide, fromSource and every lastChat, unread and mention field untouched, so a server
 * refresh does not reset the conversation. The static factories build new rows from server beans,
 * and GroupDataManager attaches myUid before saving.
 */
package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntityAuto;
import com.zalsara.lbase.orm.db.annotation.Table;

import net.bradelia.api.bean.ServerGroupInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊信息（本地库表 GroupInfo，每个用户每个群一行）与群会话的最后一条消息、未读数
 */
@Table("GroupInfo")
public class GroupInfoBean extends BaseEntityAuto {
    private static final long serialVersionUID = 1L;

    public long groupId;
    public String gid;
    /**
     * Account that owns this row; queries filter on it together with groupId, and
     * GroupDataManager.saveGroupInfo sets it to the current user before every save.
     */
    public long myUid;
    public String name;
    public String avatarUrl;
    public String introduction;
    public String notice;
    public int type;
    public String typeName;
    public int internal;
    public int source;
    public String fromSource;
    public int count;
    public long adminId;
    public int watch;
    public int silent;
    public boolean isHide;
    public int topState;

    public String lastChatText;
    public long lastChatTime;
    public int lastChatStatus;
    /**
     * Client message id of the last message when the current user sent it, otherwise -1, as set by
     * GroupDataManager.queryGroupInfo.
     */
    public long lastChatClientMessageId;
    public int noneReadCount;
    public long atFromMessageId;
    public long lastRefreshTime;

    /**
     * 用服务器的群信息更新（会话字段保留）
     */
    public void parseFromServer(ServerGroupInfoBean bean) {
        groupId = bean.groupId;
        gid = bean.gid;
        name = bean.name;
        avatarUrl = bean.avatarUrl;
        introduction = bean.introduction;
        notice = bean.notice;
        type = bean.type;
        typeName = bean.typeName;
        internal = bean.internal;
        source = bean.source;
        count = bean.count;
        adminId = bean.adminId;
        watch = bean.watch;
        silent = bean.silent;
        // Stamped with device time on every server update, whether or not any copied field
        // changed.
        lastRefreshTime = System.currentTimeMillis();
    }

    public static GroupInfoBean fromServerGroupInfoBean(ServerGroupInfoBean bean) {
        if (bean == null) {
            return null;
        }
        GroupInfoBean info = new GroupInfoBean();
        info.parseFromServer(bean);
        return info;
    }

    public static List<GroupInfoBean> fromServerBeanList(List<ServerGroupInfoBean> beans) {
        List<GroupInfoBean> list = new ArrayList<>();
        if (beans != null) {
            for (ServerGroupInfoBean bean : beans) {
                if (bean != null) {
                    list.add(fromServerGroupInfoBean(bean));
                }
            }
        }
        return list;
    }
}
