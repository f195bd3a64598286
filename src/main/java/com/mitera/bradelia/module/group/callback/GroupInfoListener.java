package com.mitera.bradelia.module.group.callback;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;

/**
 * @ClassName: GroupInfoListener
 * @Description: 群聊详情监听器
 */
public interface GroupInfoListener {
    /**
     * 当前索引发生变化
     */
    void onIndexChanged(int currentIndex);

    /**
     * 群信息加载完成
     */
    void onGroupInfoLoaded(GroupInfoBean infoBean, int groupRole);
}
