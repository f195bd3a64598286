/*
 * Maps entity classes to SQLite tables. Before each operation it asks TableManager for the class's
 * table, creating the table on first use. Writes turn fields into ContentValues through toValues
 * and putValue. Reads turn rows back into entities through read and readColumn, each with a
 * matching type switch, and any other type goes in as a Java-serialized blob. Rows are addressed
 * by the TableManager.ID column holding the entity's key. Save and insert cascade into @Mapping
 * collections, and bulk writes and deletes run in one transaction.
 */
package com.zalsara.lbase.orm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsara.lbase.orm.db.annotation.Mapping;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.orm.db.model.ColumnsValue;
import com.zalsara.lbase.orm.db.model.ConflictAlgorithm;
import com.zalsara.lbase.orm.db.model.Property;
import com.zalsara.lbase.orm.db.utils.ClassUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 应用数据库：按实体类建表（字段即列，主键存 id 列），增删改查都用 ? 参数；
 * @Mapping 集合字段在保存时级联保存，在 queryCascade / query3TierCascade 时级联查询
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * onCreate and onUpgrade do nothing, so tables come only from checkOrCreateTable calls made
     * through table().
     */
    private static final int VERSION = 1;

    private final TableManager tableManager = new TableManager();

    public DataBase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表在第一次用到实体时创建
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every operation goes through here so the table exists before any SQL runs. It asks for the
     * writable database even for reads, because creating a table has to write.
     */
    private TableManager.EntityTable table(Class<?> clazz) {
        return tableManager.checkOrCreateTable(getWritableDatabase(), clazz);
    }

    /**
     * 确保实体的表已建好（原生 SQL 查询前用）
     */
    public void ensureTable(Class<?> clazz) {
        table(clazz);
    }

    private void resolveTables(Collection<?> entities) {
        for (Object entity : entities) {
            // Null entries are skipped here and again in the batch loops.
            if (entity != null) {
                table(entity.getClass());
            }
        }
    }

    //=============================== 写入 ===============================

    /**
     * 有则替换、无则插入，返回行 id；自增主键会回填到实体
     */
    public long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns how many entities were written, counting only those whose insert returned a row id.
     */
    public int save(Collection<?> entities) {
        return writeAll(entities, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 直接插入，主键冲突时返回 -1
     */
    public long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Entities skipped by an ignored key conflict are not counted, so the result can be smaller
     * than the collection.
     */
    public int insert(Collection<?> entities) {
        return writeAll(entities, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private int writeAll(Collection<?> entities, int conflict) {
        // Null or empty input returns 0 without opening a transaction.
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        // 事务开始前先查表/建表，事务中不再去拿 TableManager 的锁
        resolveTables(entities);
        // The nested write calls use the same database and so join this transaction. An exception
        // in any of them reaches endTransaction without setTransactionSuccessful, which rolls back
        // every row of the batch, earlier ones included.
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                // A -1 result means the row was not written; it goes uncounted but does not stop
                // the batch.
                if (entity != null && write(entity, conflict) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private long write(Object entity, int conflict) {
        if (entity == null) {
            return -1;
        }
        TableManager.EntityTable table = table(entity.getClass());
        ContentValues values = toValues(table, entity, true);
        long rowId = getWritableDatabase().insertWithOnConflict(table.name, null, values, conflict);
        // Writes the generated id back, e.g. an entity with id 0 inserted as row 12 gets id 12.
        // setField narrows the long to an int key.
        if (rowId != -1 && table.key != null && table.key.isAssignedBySystem()) {
            setField(table.key.field, entity, rowId);
        }
        // Children are written only when the parent row was. Each child goes through write itself,
        // so nested mappings cascade too, and the children's results are neither checked nor
        // counted.
        if (rowId != -1) {
            for (Field mapping : table.mappings) {
                Object children = getField(mapping, entity);
                if (children instanceof Collection) {
                    for (Object child : (Collection<?>) children) {
                        write(child, conflict);
                    }
                }
            }
        }
        return rowId;
    }

    public int update(Object entity) {
        TableManager.EntityTable table = table(entity.getClass());
        // toValues gets withKey false, so the ID column is matched on but never rewritten. keyOf
        // throws when the class has no key.
        return getWritableDatabase().update(table.name, toValues(table, entity, false),
                TableManager.ID + "=?", new String[]{keyOf(table, entity)});
    }

    /**
     * 只更新 columnsValue 给出的列
     */
    public int update(Object entity, ColumnsValue columnsValue, ConflictAlgorithm algorithm) {
        TableManager.EntityTable table = table(entity.getClass());
        ContentValues values = new ContentValues();
        // columns and values are parallel arrays. When values is null, the entity's current field
        // values are written instead, and unknown column names are skipped.
        for (int i = 0; i < columnsValue.columns.length; i++) {
            Property p = table.findByColumn(columnsValue.columns[i]);
            if (p == null) {
                continue;
            }
            Object value = columnsValue.values != null ? columnsValue.values[i] : getField(p.field, entity);
            // Given values are copied into the entity too, so the object matches the row after the
            // update.
            if (columnsValue.values != null) {
                setField(p.field, entity, value);
            }
            putValue(values, p.column, value);
        }
        // When no listed column matched a property, nothing is sent to the database.
        if (values.size() == 0) {
            return 0;
        }
        return getWritableDatabase().updateWithOnConflict(table.name, values,
                TableManager.ID + "=?", new String[]{keyOf(table, entity)}, algorithm.algorithm);
    }

    //=============================== 删除 ===============================

    public int delete(Object entity) {
        TableManager.EntityTable table = table(entity.getClass());
        return getWritableDatabase().delete(table.name, TableManager.ID + "=?", new String[]{keyOf(table, entity)});
    }

    public int delete(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        // 事务开始前先查表/建表，事务中不再去拿 TableManager 的锁
        resolveTables(entities);
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    // An entity without a primary key makes keyOf throw, which rolls back every
                    // delete in the batch.
                    count += delete(entity);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public int delete(Class<?> clazz, String where) {
        // where is raw SQL with no bound arguments; a null where removes every row.
        return getWritableDatabase().delete(table(clazz).name, where, null);
    }

    public int deleteAll(Class<?> clazz) {
        return getWritableDatabase().delete(table(clazz).name, null, null);
    }

    //=============================== 查询 ===============================

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> clazz = builder.getQueryClass();
        TableManager.EntityTable table = table(clazz);
        return read(table, clazz, getReadableDatabase().rawQuery(builder.createSql(), builder.getWhereArgs()));
    }

    /**
     * 查询并逐层加载 @Mapping 子项，直到没有子项
     */
    public <T> ArrayList<T> queryCascade(QueryBuilder<T> builder) {
        ArrayList<T> list = query(builder);
        // With no real depth cap, the recursion stops only when a level returns no children.
        loadMappings(list, Integer.MAX_VALUE);
        return list;
    }

    /**
     * 查询结果连同两层子项（共三层）
     */
    public <T> ArrayList<T> query3TierCascade(QueryBuilder<T> builder) {
        ArrayList<T> list = query(builder);
        // Depth 2 loads children and then grandchildren; at the grandchildren, loadMappings gets
        // depth 0 and returns, so their own @Mapping fields are left unloaded.
        loadMappings(list, 2);
        return list;
    }

    public <T> T queryById(long id, Class<T> clazz) {
        return queryById(String.valueOf(id), clazz);
    }

    public <T> T queryById(String id, Class<T> clazz) {
        TableManager.EntityTable table = table(clazz);
        ArrayList<T> list = read(table, clazz, getReadableDatabase().rawQuery(
                "SELECT * FROM " + table.name + " WHERE " + TableManager.ID + "=?", new String[]{id}));
        // Null when no row matches; if several rows match, the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public long queryCount(Class<?> clazz) {
        return count("SELECT COUNT(*) FROM " + table(clazz).name, null);
    }

    public long queryCount(QueryBuilder<?> builder) {
        // Called only so the table exists before the count SQL runs; the result is not used.
        table(builder.getQueryClass());
        return count(builder.createCountSql(), builder.getWhereArgs());
    }

    private long count(String sql, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            // An empty result gives 0, and the cursor is closed even if reading it throws.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private void loadMappings(List<?> parents, int depth) {
        // Depth 0 or below ends the recursion; a null list is ignored.
        if (depth <= 0 || parents == null) {
            return;
        }
        for (Object parent : parents) {
            TableManager.EntityTable table = table(parent.getClass());
            for (Field field : table.mappings) {
                Mapping mapping = field.getAnnotation(Mapping.class);
                // SelfToSelf：子项与父项同表
                ArrayList<Object> children = read(table, (Class<Object>) parent.getClass(), getReadableDatabase().rawQuery(
                        "SELECT * FROM " + table.name + " WHERE " + mapping.coluomn() + "=?", new String[]{keyOf(table, parent)}));
                // Each child's own mappings are filled before the child list is assigned, so the
                // tree is completed bottom-up.
                loadMappings(children, depth - 1);
                Object current = getField(field, parent);
                // An existing collection is cleared and refilled in place, so references held
                // elsewhere see the new children. A null or non-collection field gets the new
                // ArrayList.
                if (current instanceof Collection) {
                    ((Collection<Object>) current).clear();
                    ((Collection<Object>) current).addAll(children);
                } else {
                    setField(field, parent, children);
                }
            }
        }
    }

    //=============================== 行与实体 ===============================

    private <T> ArrayList<T> read(TableManager.EntityTable table, Class<T> clazz, Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // Column names are resolved to properties once per cursor rather than once per row;
            // columns with no matching property are skipped for every row.
            String[] names = cursor.getColumnNames();
            Property[] properties = new Property[names.length];
            for (int i = 0; i < names.length; i++) {
                properties[i] = table.findByColumn(names[i]);
            }
            while (cursor.moveToNext()) {
                T entity = ClassUtil.newInstance(clazz);
                for (int i = 0; i < names.length; i++) {
                    if (properties[i] != null) {
                        readColumn(cursor, i, properties[i].field, entity);
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            // Failures from construction, reflection or deserialization all surface as one
            // RuntimeException naming the table; the finally still closes the cursor.
            throw new RuntimeException("query " + table.name + " failed", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void readColumn(Cursor cursor, int i, Field field, Object entity) throws Exception {
        Class<?> type = field.getType();
        // A SQL NULL leaves a primitive field at the value it had after construction, while boxed
        // and object fields are set to null.
        if (cursor.isNull(i)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            // Read as an int and then narrowed, so a stored 300 comes back as the byte 44.
            value = (byte) cursor.getInt(i);
        } else if (type == boolean.class || type == Boolean.class) {
            // Any nonzero value reads as true, matching the 1 or 0 that putValue stores.
            value = cursor.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(i);
        } else if (type == String.class) {
            value = cursor.getString(i);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(i);
            // Only the first character is read back; an empty string gives char 0.
            value = s.isEmpty() ? (char) 0 : s.charAt(0);
        } else if (type == Date.class) {
            // Dates are stored as epoch milliseconds by putValue, so they are rebuilt from the
            // long.
            value = new Date(cursor.getLong(i));
        } else if (type == byte[].class) {
            value = cursor.getBlob(i);
        } else {
            // Any other type is read as a Java-serialized blob, the inverse of serialize.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(i)));
            try {
                value = in.readObject();
            } finally {
                in.close();
            }
        }
        field.set(entity, value);
    }

    private static ContentValues toValues(TableManager.EntityTable table, Object entity, boolean withKey) {
        ContentValues values = new ContentValues();
        // withKey is false for update, so the key never lands in the SET clause.
        if (withKey && table.key != null) {
            Object key = getField(table.key.field, entity);
            // 自增主键未赋值时交给数据库生成
            boolean unassigned = key == null || (key instanceof Number && ((Number) key).longValue() <= 0);
            // For example, key 0 on a system-assigned key leaves ID out of the values, while key 5
            // writes ID = 5. A key that is not system-assigned is always written, even when it is
            // 0 or null.
            if (!(table.key.isAssignedBySystem() && unassigned)) {
                putValue(values, TableManager.ID, key);
            }
        }
        for (Property p : table.columns) {
            putValue(values, p.column, getField(p.field, entity));
        }
        return values;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Character) {
            values.put(column, String.valueOf(value));
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, serialize(value));
        }
    }

    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            // ObjectOutputStream throws on an object graph it cannot serialize, and that surfaces
            // here as an unchecked error naming the class.
            throw new IllegalArgumentException("can't store " + value.getClass(), e);
        }
    }

    private static String keyOf(TableManager.EntityTable table, Object entity) {
        // A class without a primary key cannot be updated, deleted or used as a cascade parent,
        // since every one of those matches rows by ID.
        if (table.key == null) {
            throw new IllegalArgumentException(table.name + " has no primary key");
        }
        return String.valueOf(getField(table.key.field, entity));
    }

    private static Object getField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Field field, Object entity, Object value) {
        try {
            Class<?> type = field.getType();
            // Insert row ids arrive as Long. They are narrowed for int keys and turned into text
            // for String keys, so row id 12 becomes 12 or "12"; other types pass through
            // unchanged.
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            } else if (value instanceof Long && (type == String.class)) {
                value = String.valueOf(value);
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
