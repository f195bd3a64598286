/*
 * Stores one analyzer event in the shared analytics database, returning true only when a session
 * exists and the insert yields a positive row id.
 */
package com.mitera.apm.common.util;

import com.mitera.apm.common.net.analysis.AnalysisDatabase;
import com.mitera.apm.common.storage.DaoSessionManager;
import com.mitera.apm.event.ApmAnalyzerBean;

public class AnalyzerBeanSaver {

    public static synchronized boolean save(ApmAnalyzerBean bean) {
        AnalysisDatabase session = DaoSessionManager.getInstance().getSession();
        long id = -1;
        if (session != null) {
            // Clears any id the bean already carries before inserting it.
            bean.setId(null);
            id = session.insert(bean);
        }
        return id > 0;
    }
}
