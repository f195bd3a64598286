/*
 * greenDAO mapping of ApmAnalyzerBean to the APM_ANALYZER_BEAN table with three columns: an
 * autoincrement _id key and ACTION and PARAMS text. greenDAO calls bindValues when writing and
 * readKey or readEntity when reading; column positions 0 to 2 match the Properties ordinals, and
 * statement bind indices are those positions plus one. After an insert, the bean's id is filled
 * from the new row id.
 */
package com.mitera.apm.event;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mitera.apm.common.net.analysis.AnalysisDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ApmAnalyzerBeanDao extends AbstractDao<ApmAnalyzerBean, Long> {

    public static final String TABLENAME = "APM_ANALYZER_BEAN";

    /**
     * Property ordinals must match the column order in createTable and the cursor offsets used by
     * readEntity.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property action = new Property(1, String.class, "action", false, "ACTION");
        public static final Property params = new Property(2, String.class, "params", false, "PARAMS");
    }

    public ApmAnalyzerBeanDao(DaoConfig config, AnalysisDatabase daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS so the statement does not fail when the table is already
     * there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APM_ANALYZER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTION\" TEXT," + // 1: action
                "\"PARAMS\" TEXT);"); // 2: params
    }

    /**
     * ifExists adds IF EXISTS so dropping a table that is not there does not fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APM_ANALYZER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings first drops values left from the previous entity; a null field then stays
     * unbound, which SQLite stores as NULL, and a null id lets autoincrement assign one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ApmAnalyzerBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
    }

    /**
     * Same binding as above, for the Android SQLiteStatement type instead of greenDAO's statement
     * wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApmAnalyzerBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
    }

    /**
     * The key is the first column at the given offset; a NULL _id reads back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Offset is the cursor column where this entity's columns begin, e.g. 0 for a plain query;
     * each NULL column becomes a null field.
     */
    @Override
    public ApmAnalyzerBean readEntity(Cursor cursor, int offset) {
        ApmAnalyzerBean entity = new ApmAnalyzerBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // action
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // params
        );
        return entity;
    }

    /**
     * Refills an existing bean in place, using the same column order as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, ApmAnalyzerBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Stores the SQLite row id as the bean id, e.g. rowId 42 makes getId() return 42, so a later
     * deleteInTx can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ApmAnalyzerBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ApmAnalyzerBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is null counts as not yet stored.
     */
    @Override
    public boolean hasKey(ApmAnalyzerBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
