package com.mitera.bradelia.base;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;

import java.io.Serializable;

/**
 * Serializable base for stored entities whose id the database assigns.
 */
public class BaseEntityAuto implements Serializable {
    private static final long serialVersionUID = -1L;

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
}
