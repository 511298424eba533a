/*
 * Holds the session's DAO for ErrorMessage. It copies the config that DaoMaster registered, gives
 * the copy its own identity scope, and registers the DAO so the session's generic entity calls for
 * ErrorMessage are routed to it.
 */
package com.cyvilor.merchant.util.error;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig errorMessageDaoConfig;

    private final ErrorMessageDao errorMessageDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map.
        errorMessageDaoConfig = daoConfigMap.get(ErrorMessageDao.class).clone();
        errorMessageDaoConfig.initIdentityScope(type);

        errorMessageDao = new ErrorMessageDao(errorMessageDaoConfig, this);

        registerDao(ErrorMessage.class, errorMessageDao);
    }
    
    public void clear() {
        errorMessageDaoConfig.clearIdentityScope();
    }

    public ErrorMessageDao getErrorMessageDao() {
        return errorMessageDao;
    }

}
