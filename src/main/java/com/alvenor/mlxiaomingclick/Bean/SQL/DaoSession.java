/*
 * Builds the per-session DAOs for both entities from the master's config map. Each DAO gets its
 * own cloned config and identity cache. They are registered by entity class, so the session's
 * generic entity calls reach the right DAO.
 */
package com.alvenor.mlxiaomingclick.Bean.SQL;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig logBeanDaoConfig;
    private final DaoConfig autoBeanDaoConfig;
    private final LogBeanDao logBeanDao;
    private final AutoBeanDao autoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same master.
        logBeanDaoConfig = daoConfigMap.get(LogBeanDao.class).clone();
        logBeanDaoConfig.initIdentityScope(type);
        autoBeanDaoConfig = daoConfigMap.get(AutoBeanDao.class).clone();
        autoBeanDaoConfig.initIdentityScope(type);
        logBeanDao = new LogBeanDao(logBeanDaoConfig, this);
        autoBeanDao = new AutoBeanDao(autoBeanDaoConfig, this);
        registerDao(LogBean.class, logBeanDao);
        registerDao(AutoBean.class, autoBeanDao);
    }

    /**
     * Empties both identity caches only; database rows are untouched.
     */
    public void clear() {
        logBeanDaoConfig.clearIdentityScope();
        autoBeanDaoConfig.clearIdentityScope();
    }

    public LogBeanDao getLogBeanDao() {
        return logBeanDao;
    }

    public AutoBeanDao getAutoBeanDao() {
        return autoBeanDao;
    }
}
