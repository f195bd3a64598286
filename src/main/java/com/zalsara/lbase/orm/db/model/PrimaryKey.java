/*
 * Describes a table's primary-key column by reusing the column name and reflected field of a
 * Property and adding an assignment mode from the PrimaryKey annotation, which the two predicates
 * read to tell a database-generated key from one the caller sets; a null mode makes both return
 * false.
 */
package com.zalsara.lbase.orm.db.model;

import java.lang.reflect.Field;

/**
 * 表格主键
 */
public class PrimaryKey extends Property {

    private static final long serialVersionUID = 2304252505493855513L;

    /**
     * 赋值方式，是否自动增长
     */
    public com.zalsara.lbase.orm.db.annotation.PrimaryKey.AssignType assign;

    // ----------------------------------------------------------
    public PrimaryKey(Property p, com.zalsara.lbase.orm.db.annotation.PrimaryKey.AssignType assign) {
        // Only the column and field are copied from the given property, so p must not be null.
        this(p.column, p.field, assign);
    }

    public PrimaryKey(String column, Field field, com.zalsara.lbase.orm.db.annotation.PrimaryKey.AssignType assign) {
        super(column, field);
        this.assign = assign;
    }
    // ----------------------------------------------------------

    /**
     * 是否自动增长
     * 
     * @return
     */
    public boolean isAssignedBySystem() {
        return this.assign == com.zalsara.lbase.orm.db.annotation.PrimaryKey.AssignType.AUTO_INCREMENT;
    }

    /**
     * 是否用户手动设置
     * 
     * @return
     */
    public boolean isAssignedByMyself() {
        return this.assign == com.zalsara.lbase.orm.db.annotation.PrimaryKey.AssignType.BY_MYSELF;
    }
}
