/*
 * greenDAO master for schema version 3 covering the two monitor tables. The constructor registers
 * both DAO classes so the master builds their configs. newSession hands those configs to an
 * AnalysisDatabase, with a Session identity scope unless another is given. The open helper creates
 * both tables on a new database. The dev variant handles any upgrade by dropping and recreating
 * both tables, which discards all stored records.
 */
package com.mitera.apm.common.net.analysis;

import android.content.Context;
import android.util.Log;

import com.mitera.apm.event.ApmAnalyzerBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 监控数据库主类，负责建表、删表与创建会话
 */
public class NetAnalysisDaoSession extends AbstractDaoMaster {

    public static void createAllTables(Database db, boolean ifNotExists) {
        SysNetMonitorBeanDao.createTable(db, ifNotExists);
        ApmAnalyzerBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SysNetMonitorBeanDao.dropTable(db, ifExists);
        ApmAnalyzerBeanDao.dropTable(db, ifExists);
    }

    /**
     * 流量监控数据库帮助类，负责初始化数据表。
     */
    public static abstract class NetAnalysisOpenHelper extends DatabaseOpenHelper {
        public NetAnalysisOpenHelper(Context context, String name) {
            // Uses the same version 3 as the master constructor; a database stored with a lower
            // version makes the framework call onUpgrade.
            super(context, name, 3);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + 3);
            // false omits the IF NOT EXISTS guard, so this expects a database without these
            // tables, as on first creation.
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除全部数据表后重新创建
     */
    public static class DevNetAnalysisOpenHelper extends NetAnalysisOpenHelper {
        public DevNetAnalysisOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true adds IF EXISTS, so a table missing from the old schema does not fail the drop
            // before onCreate rebuilds both.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public NetAnalysisDaoSession(Database db) {
        super(db, 3);
        registerDaoClass(SysNetMonitorBeanDao.class);
        registerDaoClass(ApmAnalyzerBeanDao.class);
    }

    public AnalysisDatabase newSession() {
        return new AnalysisDatabase(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AnalysisDatabase newSession(IdentityScopeType type) {
        return new AnalysisDatabase(db, type, daoConfigMap);
    }
}
