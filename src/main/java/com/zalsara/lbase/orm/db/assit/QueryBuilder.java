package com.zalsara.lbase.orm.db.assit;

import com.zalsara.lbase.orm.db.TableManager;

/**
 * 查询条件：列、where（? 参数）、排序与 limit，拼成 SELECT 语句
 */
public class QueryBuilder<T> {

    private final Class<T> clazz;
    private String[] columns;
    private String where;
    private Object[] whereArgs;
    private final StringBuilder orderBy = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String order) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(order);
        return this;
    }

    /**
     * 如 "0,15"：偏移 0，取 15 条；或单个数字表示条数
     */
    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(columns[i]);
            }
        }
        sql.append(" FROM ").append(TableManager.getTableName(clazz));
        appendTail(sql);
        return sql.toString();
    }

    public String createCountSql() {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(TableManager.getTableName(clazz));
        if (where != null && where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        return sql.toString();
    }

    private void appendTail(StringBuilder sql) {
        if (where != null && where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null && limit.length() > 0) {
            sql.append(" LIMIT ").append(limit);
        }
    }

    public String[] getWhereArgs() {
        if (whereArgs == null || whereArgs.length == 0) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = whereArgs[i] == null ? null : String.valueOf(whereArgs[i]);
        }
        return args;
    }
}
