/*
 * greenDAO mapping between SysNetMonitorBean and the SYS_NET_MONITOR_BEAN table. createTable and
 * dropTable manage the schema. The bindValues pair writes a bean into a statement, and the
 * readEntity pair and readKey read a cursor row back. All of them rely on one fixed column order,
 * id then the nine value columns, which Properties repeats. After an insert, updateKeyAfterInsert
 * stores the generated row id on the bean.
 */
package com.mitera.apm.common.net.analysis;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysNetMonitorBeanDao extends AbstractDao<
        SysNetMonitorBean, Long> {

    /**
     * Table name
     */
    public static final String TABLENAME = "SYS_NET_MONITOR_BEAN";

    /**
     * Constructor.
     *
     * @param config     The DAO config.
     * @param daoSession The session this DAO belongs to.
     */
    public SysNetMonitorBeanDao(DaoConfig config, AnalysisDatabase daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     *
     * @param db          database
     * @param ifNotExists whether to add IF NOT EXISTS
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating the statement on an existing table is harmless; with
        // false, SQLite raises an error when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id on insert takes a new row id that
        // is never reused; every other column is NOT NULL and filled from a primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_NET_MONITOR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"TRAFFIC\" INTEGER NOT NULL ," + // 3: traffic
                "\"REQUEST_TRAFFIC\" INTEGER NOT NULL ," + // 4: requestTraffic
                "\"RESPONSE_TRAFFIC\" INTEGER NOT NULL ," + // 5: responseTraffic
                "\"FAIL_COUNT\" INTEGER NOT NULL ," + // 6: failCount
                "\"RESP_FAIL_COUNT\" INTEGER NOT NULL ," + // 7: respFailCount
                "\"BIZ_FAIL_COUNT\" INTEGER NOT NULL ," + // 8: bizFailCount
                "\"REQUEST_TIME\" INTEGER NOT NULL );"); // 9: requestTime
    }

    /**
     * Drops the underlying database table.
     *
     * @param db       database
     * @param ifExists whether to add IF EXISTS
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_NET_MONITOR_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding positions are 1-based and follow createTable's column order, from TIME at 2 to
     * REQUEST_TIME at 10. clearBindings resets every position to NULL, so a null id leaves
     * position 1 NULL and SQLite assigns the key, even on a statement that was bound before.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysNetMonitorBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getTraffic());
        stmt.bindLong(5, entity.getRequestTraffic());
        stmt.bindLong(6, entity.getResponseTraffic());
        stmt.bindLong(7, entity.getFailCount());
        stmt.bindLong(8, entity.getRespFailCount());
        stmt.bindLong(9, entity.getBizFailCount());
        stmt.bindLong(10, entity.getRequestTime());
    }

    /**
     * Same bindings for the platform SQLiteStatement; the two overloads must stay identical or
     * stored rows would differ by statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysNetMonitorBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getTraffic());
        stmt.bindLong(5, entity.getRequestTraffic());
        stmt.bindLong(6, entity.getResponseTraffic());
        stmt.bindLong(7, entity.getFailCount());
        stmt.bindLong(8, entity.getRespFailCount());
        stmt.bindLong(9, entity.getBizFailCount());
        stmt.bindLong(10, entity.getRequestTime());
    }

    /**
     * Reads column 0 relative to offset, the start of this entity's columns within the cursor row;
     * a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Cursor positions are 0-based from offset, one less than the bind positions: COUNT, bound at
     * 3, is read at offset + 2.
     */
    @Override
    public SysNetMonitorBean readEntity(Cursor cursor, int offset) {
        SysNetMonitorBean entity = new SysNetMonitorBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // time
                cursor.getInt(offset + 2), // count
                cursor.getLong(offset + 3), // traffic
                cursor.getLong(offset + 4), // requestTraffic
                cursor.getLong(offset + 5), // responseTraffic
                cursor.getInt(offset + 6), // failCount
                cursor.getInt(offset + 7), // respFailCount
                cursor.getInt(offset + 8), // bizFailCount
                cursor.getLong(offset + 9) // requestTime
        );
        return entity;
    }

    /**
     * Refills an existing bean in place with the same column layout, overwriting all ten fields
     * including id.
     */
    @Override
    public void readEntity(Cursor cursor, SysNetMonitorBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setTraffic(cursor.getLong(offset + 3));
        entity.setRequestTraffic(cursor.getLong(offset + 4));
        entity.setResponseTraffic(cursor.getLong(offset + 5));
        entity.setFailCount(cursor.getInt(offset + 6));
        entity.setRespFailCount(cursor.getInt(offset + 7));
        entity.setBizFailCount(cursor.getInt(offset + 8));
        entity.setRequestTime(cursor.getLong(offset + 9));
    }

    /**
     * rowId is the SQLite rowid of the new row, which for an INTEGER PRIMARY KEY column equals
     * _id, so the bean's id now matches the stored key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SysNetMonitorBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(SysNetMonitorBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysNetMonitorBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update calls on this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity SysNetMonitorBean.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 and column names must match createTable and the cursor offsets; only id
         * is marked as primary key, typed Long so it can be null.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property time = new Property(1, long.class, "time", false, "TIME");
        public final static Property count = new Property(2, int.class, "count", false, "COUNT");
        public final static Property traffic = new Property(3, long.class, "traffic", false, "TRAFFIC");
        public final static Property requestTraffic = new Property(4, long.class, "requestTraffic", false, "REQUEST_TRAFFIC");
        public final static Property responseTraffic = new Property(5, long.class, "responseTraffic", false, "RESPONSE_TRAFFIC");
        public final static Property failCount = new Property(6, int.class, "failCount", false, "FAIL_COUNT");
        public final static Property respFailCount = new Property(7, int.class, "respFailCount", false, "RESP_FAIL_COUNT");
        public final static Property bizFailCount = new Property(8, int.class, "bizFailCount", false, "BIZ_FAIL_COUNT");
        public final static Property requestTime = new Property(9, long.class, "requestTime", false, "REQUEST_TIME");
    }

}
