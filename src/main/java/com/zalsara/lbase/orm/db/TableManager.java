package com.zalsara.lbase.orm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsara.lbase.orm.db.annotation.Mapping;
import com.zalsara.lbase.orm.db.annotation.Table;
import com.zalsara.lbase.orm.db.model.PrimaryKey;
import com.zalsara.lbase.orm.db.model.Property;
import com.zalsara.lbase.orm.db.utils.ClassUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实体类与表的对应：表名、主键（列名固定为 id）、普通列与 @Mapping 关联字段；并负责建表、补列
 */
public final class TableManager {

    /**
     * 主键列名，实体主键字段无论叫什么都存在这一列
     */
    public static final String ID = "id";

    private static final Map<Class<?>, EntityTable> ENTITY_TABLES = new ConcurrentHashMap<>();

    private final Set<String> checkedTables = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && table.value().length() > 0) {
            return table.value();
        }
        return clazz.getSimpleName();
    }

    static EntityTable getTable(Class<?> clazz) {
        EntityTable table = ENTITY_TABLES.get(clazz);
        if (table == null) {
            table = new EntityTable(clazz);
            ENTITY_TABLES.put(clazz, table);
        }
        return table;
    }

    /**
     * 表不存在时建表，已存在时补上实体新增的列
     */
    EntityTable checkOrCreateTable(SQLiteDatabase db, Class<?> clazz) {
        EntityTable table = getTable(clazz);
        // 已检查过的表不加锁：事务里占着连接的线程不会再等建表线程的锁（建表线程正等那个连接）
        if (checkedTables.contains(table.name)) {
            return table;
        }
        return checkOrCreate(db, table);
    }

    private synchronized EntityTable checkOrCreate(SQLiteDatabase db, EntityTable table) {
        if (checkedTables.contains(table.name)) {
            return table;
        }
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.name + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            db.execSQL(table.createTableSql());
        } else {
            for (Property p : table.columns) {
                if (!existing.contains(p.column.toLowerCase(Locale.US))) {
                    db.execSQL("ALTER TABLE " + table.name + " ADD COLUMN " + p.column + " " + columnType(p.field.getType()));
                }
            }
        }
        checkedTables.add(table.name);
        return table;
    }

    static String columnType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class || type == java.util.Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return "BLOB";
    }

    /**
     * 一个实体类的表结构
     */
    static final class EntityTable {
        final Class<?> clazz;
        final String name;
        PrimaryKey key;
        final List<Property> columns = new ArrayList<>();
        final List<Field> mappings = new ArrayList<>();
        private final Map<String, Property> byColumn = new HashMap<>();

        EntityTable(Class<?> clazz) {
            this.clazz = clazz;
            this.name = getTableName(clazz);
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            for (Field f : fields) {
                com.zalsara.lbase.orm.db.annotation.PrimaryKey pk =
                        f.getAnnotation(com.zalsara.lbase.orm.db.annotation.PrimaryKey.class);
                if (pk != null && key == null) {
                    key = new PrimaryKey(ID, f, pk.value());
                }
            }
            if (key == null) {
                // 未标注主键时，名为 id / _id 的字段作为自增主键
                for (Field f : fields) {
                    if (f.getName().equals("id") || f.getName().equals("_id")) {
                        key = new PrimaryKey(ID, f, com.zalsara.lbase.orm.db.annotation.PrimaryKey.AssignType.AUTO_INCREMENT);
                        break;
                    }
                }
            }
            if (key != null) {
                byColumn.put(ID, key);
            }
            for (Field f : fields) {
                if (key != null && f.equals(key.field)) {
                    continue;
                }
                if (f.getAnnotation(Mapping.class) != null) {
                    mappings.add(f);
                    continue;
                }
                String column = f.getName();
                if (byColumn.containsKey(column.toLowerCase(Locale.US))) {
                    continue;
                }
                if (ClassUtil.isBaseDataType(f.getType()) || Serializable.class.isAssignableFrom(f.getType())
                        || Map.class.isAssignableFrom(f.getType()) || Collection.class.isAssignableFrom(f.getType())) {
                    // 非基本类型按 Java 序列化存为 BLOB
                    Property p = new Property(column, f);
                    columns.add(p);
                    byColumn.put(column.toLowerCase(Locale.US), p);
                }
            }
        }

        Property findByColumn(String column) {
            return byColumn.get(column.toLowerCase(Locale.US));
        }

        String createTableSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            boolean first = true;
            if (key != null) {
                sql.append(ID).append(' ').append(columnType(key.field.getType())).append(" PRIMARY KEY");
                if (key.isAssignedBySystem()) {
                    sql.append(" AUTOINCREMENT");
                }
                first = false;
            }
            for (Property p : columns) {
                if (!first) {
                    sql.append(", ");
                }
                sql.append(p.column).append(' ').append(columnType(p.field.getType()));
                first = false;
            }
            return sql.append(')').toString();
        }
    }
}
