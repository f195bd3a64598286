/*
 * User details embedded in job, resume and share cards; it has the same fields as ChatUserBean,
 * with sex in place of friendSource.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 卡片里带的用户信息
 */
public class ChatUserInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String avatar;
    public String company;
    public int headDefaultImageIndex;
    public int sex;
}
