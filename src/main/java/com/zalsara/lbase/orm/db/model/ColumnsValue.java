package com.zalsara.lbase.orm.db.model;

/**
 * 只更新的列；values 为 null 时取实体字段的当前值
 */
public class ColumnsValue {

    public String[] columns;

    public Object[] values;

    public ColumnsValue(String[] columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }
}
