package com.zalsara.lbase.orm.db.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 表的一列：列名与对应的字段
 */
public class Property implements Serializable {

    private static final long serialVersionUID = 1542861322620643038L;

    public String column;

    public transient Field field;

    public Property(String column, Field field) {
        this.column = column;
        this.field = field;
    }
}
