/*
 * Opens one APM analytics database per process and hands out its session. init chooses a
 * development open helper or the upgrading helper from ApmManager's debug flag, and appends the
 * process name to the file name when not in the main process, so each process gets its own
 * database file. getSession returns null until init has succeeded, and callers such as
 * AnalyzerBeanSaver treat that null as not ready. The nested helper adds the schema steps for
 * older database versions.
 */
package com.mitera.apm.common.storage;

import android.content.Context;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.net.analysis.AnalysisDatabase;
import com.mitera.apm.common.net.analysis.NetAnalysisDaoSession;
import com.mitera.apm.common.net.analysis.SysNetMonitorBeanDao;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.ProcessUtils;
import com.mitera.apm.common.util.StringUtils2;

import org.greenrobot.greendao.database.Database;

public class DaoSessionManager {

    private static final String TAG = ApmLog.toStringSafe("DaoSessionManager");

    private static final DaoSessionManager INSTANCE = new DaoSessionManager();
    /**
     * Set only after a session exists, so a failed init lets a later call try again; init is
     * synchronized so two threads cannot open the database twice.
     */
    private static volatile boolean initialized;

    public static DaoSessionManager getInstance() {
        return INSTANCE;
    }

    private AnalysisDatabase session;

    private DaoSessionManager() {
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        boolean enabled = ApmManager.getInstance().isDebug();
        String processFlag = "";
        if (!ProcessUtils.isMainProcess(context)) {
            String processName = ProcessUtils.getProcessName(context);
            ApmLog.debug(TAG, "Current process name: " + processName);
            // Both branches yield the process name itself, appended to the file name with no
            // separator.
            processFlag = StringUtils2.isEmpty(processName) ? processName : "" + processName;
        }
        // With the debug flag on, a separate "dev_" file is opened with the development helper,
        // keeping it apart from the file the upgrading helper manages.
        Database database = (enabled ?
                new NetAnalysisDaoSession.DevNetAnalysisOpenHelper(context, "dev_apm-analytics-db" + processFlag) :
                new UpgradeOpenHelper(context, "apm-analytics-db" + processFlag)).getWritableDb();
        session = new NetAnalysisDaoSession(database).newSession();
        if (session != null) {
            initialized = true;
        }
    }

    public AnalysisDatabase getSession() {
        return session;
    }

    private static class UpgradeOpenHelper extends NetAnalysisDaoSession.NetAnalysisOpenHelper {

        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            // Matches the exact old version only; the cases do not fall through.
            switch (oldVersion) {
                case 1:
                    SysNetMonitorBeanDao.createTable(db, true);
                    break;
                case 2:
                    // Both columns are added in one transaction: if either ALTER fails,
                    // endTransaction runs without setTransactionSuccessful and both are rolled
                    // back; NOT NULL DEFAULT 0 gives existing rows a value for the new columns.
                    try {
                        db.beginTransaction();
                        db.execSQL("ALTER TABLE \"SYS_NET_MONITOR_BEAN\" ADD COLUMN \"RESP_FAIL_COUNT\" INTEGER NOT NULL DEFAULT 0;");
                        db.execSQL("ALTER TABLE \"SYS_NET_MONITOR_BEAN\" ADD COLUMN \"BIZ_FAIL_COUNT\" INTEGER NOT NULL DEFAULT 0;");
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
