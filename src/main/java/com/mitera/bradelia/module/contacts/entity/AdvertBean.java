/*
 * Table row for an advert received through chat, keyed by an id that the code saving it sets.
 * AdvertBeanManager reads rows whose isShowed is false, latest startTime first.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 聊天推来的广告 (type 0 图文, 1 对话框); id 为消息 id
 */
@Table("AdvertTable")
public class AdvertBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    public long id;
    public int type;
    public String photoUrl;
    public boolean photoDownloadComplete;
    public long startTime;
    public long endTime;
    public String whereUrl;
    public String whereCancelUrl;
    public boolean isShowed;
    public String titleText;
    public String descText;
    public String buttonText;
    public String buttonCancelText;
    public String extension;
}
