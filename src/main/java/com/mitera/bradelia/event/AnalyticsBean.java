/*
 * Row shape for a queued analytics event: an auto-increment id from the ORM's PrimaryKey
 * annotation, an action name, string params and a time.
 */
package com.mitera.bradelia.event;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;

import java.io.Serializable;
import java.util.Map;

/**
 * 待上传的埋点事件，先存库再批量上传
 */
public class AnalyticsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;

    public String action;

    public Map<String, String> params;

    public long time;
}
