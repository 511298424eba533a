/*
 * Gives each session its own copies of the DAO configs registered by DaoMaster, so sessions share
 * the database but not entity caches. The constructor clones each config, sets up its identity
 * scope, builds the DAO on it and registers the DAO under its entity class.
 */
package com.cyvilor.cmtracklibrary;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the tracking database, giving the DAOs of StatsBean and MessageFlowBean.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig statsBeanDaoConfig;
    private final DaoConfig messageFlowBeanDaoConfig;

    private final StatsBeanDao statsBeanDao;
    private final MessageFlowBeanDao messageFlowBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope and clear act only on this session, never on
        // DaoMaster's map or on other sessions.
        statsBeanDaoConfig = daoConfigMap.get(StatsBeanDao.class).clone();
        statsBeanDaoConfig.initIdentityScope(type);

        messageFlowBeanDaoConfig = daoConfigMap.get(MessageFlowBeanDao.class).clone();
        messageFlowBeanDaoConfig.initIdentityScope(type);

        statsBeanDao = new StatsBeanDao(statsBeanDaoConfig, this);
        messageFlowBeanDao = new MessageFlowBeanDao(messageFlowBeanDaoConfig, this);

        // Registering under the entity class lets the session's generic insert, load and delete
        // calls find the DAO for a given object.
        registerDao(StatsBean.class, statsBeanDao);
        registerDao(MessageFlowBean.class, messageFlowBeanDao);
    }

    /**
     * Empties both entity caches only; stored rows are untouched, and later loads build fresh
     * objects.
     */
    public void clear() {
        statsBeanDaoConfig.clearIdentityScope();
        messageFlowBeanDaoConfig.clearIdentityScope();
    }

    public StatsBeanDao getStatsBeanDao() {
        return statsBeanDao;
    }

    public MessageFlowBeanDao getMessageFlowBeanDao() {
        return messageFlowBeanDao;
    }

}
