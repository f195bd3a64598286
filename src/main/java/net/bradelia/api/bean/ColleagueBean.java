/*
 * Server bean for a colleague list item that implements ListItemModel from the common adapter
 * package. It holds ids, job, description, name, avatar, brand, certification flag, type,
 * recommend text, source and deleted state.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * Boss聊天页面底部推荐同事 可能认识的同事
 */
public class ColleagueBean extends BaseServerBean implements ListItemModel {
    private static final long serialVersionUID = 7456662230556538201L;

    public long colleaguesId;
    public String colleaguesJob;
    public String colleaguesDesc;
    public String colleaguesName;
    public String colleaguesHead;
    public long colleaguesUserId;
    //认证
    public boolean certification;
    public long colleaguesBrandId;

    public long bossId;

    public int colType;
    public String recommendDesc;
    //寻求或者帮助
    public int source;
    //是否被删除
    public int deleted;
}
