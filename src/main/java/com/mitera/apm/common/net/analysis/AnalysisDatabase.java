/*
 * Builds a greenDAO session with one DAO for each of the two monitor bean types. For each type,
 * the constructor clones the shared config from the given map, attaches an identity scope of the
 * requested type to the clone, and creates the DAO over it. It then registers the DAO under its
 * entity class, so the session's generic insert, update and delete calls can find it.
 */
package com.mitera.apm.common.net.analysis;

import com.mitera.apm.event.ApmAnalyzerBean;
import com.mitera.apm.event.ApmAnalyzerBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 统计分析数据库
 */
public class AnalysisDatabase extends AbstractDaoSession {

    private final DaoConfig sysNetMonitorBeanDaoConfig;
    private final DaoConfig apmAnalyzerBeanDaoConfig;

    private final SysNetMonitorBeanDao sysNetMonitorBeanDao;
    private final ApmAnalyzerBeanDao apmAnalyzerBeanDao;

    public AnalysisDatabase(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session, leaving
        // the config in the shared map unchanged. A missing map entry throws a
        // NullPointerException here.
        sysNetMonitorBeanDaoConfig = daoConfigMap.get(SysNetMonitorBeanDao.class).clone();
        sysNetMonitorBeanDaoConfig.initIdentityScope(type);

        apmAnalyzerBeanDaoConfig = daoConfigMap.get(ApmAnalyzerBeanDao.class).clone();
        apmAnalyzerBeanDaoConfig.initIdentityScope(type);

        sysNetMonitorBeanDao = new SysNetMonitorBeanDao(sysNetMonitorBeanDaoConfig, this);
        apmAnalyzerBeanDao = new ApmAnalyzerBeanDao(apmAnalyzerBeanDaoConfig, this);

        registerDao(SysNetMonitorBean.class, sysNetMonitorBeanDao);
        registerDao(ApmAnalyzerBean.class, apmAnalyzerBeanDao);
    }

    public SysNetMonitorBeanDao getSysNetMonitorBeanDao() {
        return sysNetMonitorBeanDao;
    }

    public ApmAnalyzerBeanDao getApmAnalyzerBeanDao() {
        return apmAnalyzerBeanDao;
    }
}
