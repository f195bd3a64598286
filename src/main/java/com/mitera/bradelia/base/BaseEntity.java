/*
 * Serializable base entity whose entityId primary key is assigned by the code itself, with a
 * parseJson hook that does nothing here and that subclasses can override.
 */
package com.mitera.bradelia.base;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;

import org.json.JSONObject;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    private static final long serialVersionUID = -1L;
    @PrimaryKey(PrimaryKey.AssignType.BY_MYSELF)
    public long entityId;

    /**
     * 从服务端 JSON 填充字段，子类按需实现
     */
    public void parseJson(JSONObject json) {
    }
}
